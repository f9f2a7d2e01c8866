/*
 * A checklist row that the editor changes in place, Serializable so it travels inside BaseNote.
 */
package model

import java.io.Serializable

/** One row of a checklist; `text` is another name for `body`. */
data class ChecklistItem(var body: String, var checked: Boolean) : Serializable {
    var text: String
        get() = body
        set(value) { body = value }
}
