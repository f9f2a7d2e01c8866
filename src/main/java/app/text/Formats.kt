/*
 * Static String.format wrapper for Java callers, formatting in the default locale.
 */
package app.text

object Formats {
    /** Fills each %s of [template] with the next argument. */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String = String.format(template, *args)
}
