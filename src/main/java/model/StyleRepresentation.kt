package model

import java.io.Serializable

/** A styled range [start, end) of a note's body. */
data class StyleRepresentation(
    val bold: Boolean,
    val link: Boolean,
    val italic: Boolean,
    val monospace: Boolean,
    val strikethrough: Boolean,
    val start: Int,
    val end: Int,
) : Serializable
