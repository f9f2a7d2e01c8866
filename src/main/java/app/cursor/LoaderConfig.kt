/*
 * Holds fixed settings: a Context, an optional key and open-helper callback, and two
 * change-observation flags.
 */
package app.cursor

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class LoaderConfig(
    val context: Context,
    val key: String?,
    val options: SupportSQLiteOpenHelper.Callback?,
    val notifyOnChange: Boolean,
    val observeDescendants: Boolean
)
