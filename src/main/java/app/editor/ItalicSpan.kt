package app.editor

import android.text.style.StyleSpan

/** The italic style StyleToggler sets and looks for in the note body. */
class ItalicSpan(style: Int) : StyleSpan(style)
