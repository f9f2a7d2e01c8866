/*
 * Lets the code refer to Glide's animated GIF drawable as GifImage.
 */
package gif

typealias GifImage = com.bumptech.glide.load.resource.gif.GifDrawable
