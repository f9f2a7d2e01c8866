package engine

/** A decoded value the image engine holds (Glide's resource). */
typealias Resource<Z> = com.bumptech.glide.load.engine.Resource<Z>
