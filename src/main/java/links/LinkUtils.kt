/*
 * Turns the text of a link span into the URL that opening the link uses.
 */
package links

import android.util.Patterns

object LinkUtils {
    /**
     * The target of a link span over [text]: an e-mail address gets mailto:, text that already
     * names a scheme stays as it is, anything else is taken as a web address.
     */
    @JvmStatic
    fun getUrl(text: String): String = when {
        // The e-mail test runs first, so an address is never given the web prefix.
        Patterns.EMAIL_ADDRESS.matcher(text).matches() -> "mailto:$text"
        text.contains("://") -> text
        else -> "http://$text"
    }
}
