package listeners

/** Clicks on the rows of a notes list, by adapter position. */
interface PositionListener {

    /** A tap on the row. */
    fun onClick(position: Int)

    /** A long press on the row. */
    fun onPosition(position: Int)
}
