package app.editor

import android.text.style.StyleSpan

/** The bold style StyleToggler sets and looks for in the note body. */
class BoldSpan(style: Int) : StyleSpan(style)
