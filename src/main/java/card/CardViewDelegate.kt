/*
 * Lets padding code read a card's background and view and set its padding without knowing the card
 * class.
 */
package card

import android.graphics.drawable.Drawable
import android.view.View

/** A card as its padding sees it: its background, the card view, and where its padding goes. */
interface CardViewDelegate {
    val drawable: Drawable
    val delegate: View
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
}
