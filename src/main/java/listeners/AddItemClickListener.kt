/*
 * One click listener serves two buttons, and kind picks the action: kind 4 casts owner to
 * MakeListActivity, and every other kind casts owner to a DialogFragment.
 */
package listeners

import android.view.View
import androidx.fragment.app.DialogFragment
import com.brilarix.simplenote.activities.MakeListActivity

/**
 * 4. The checklist editor's add button: appends a row ([MakeListActivity.addNewItem]).
 *
 * 6. The theme sheet's back button: closes the sheet.
 */
class AddItemClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> (owner as MakeListActivity).addNewItem()
            else -> (owner as DialogFragment).dismiss()
        }
    }
}
