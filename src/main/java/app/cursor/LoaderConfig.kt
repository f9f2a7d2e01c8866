package app.cursor

import android.content.Context

/**
 * Only key and options may be null.
 */
class LoaderConfig(
    val context: Context,
    val key: String?,
    val options: LoaderOptions?,
    val notifyOnChange: Boolean,
    val observeDescendants: Boolean
)
