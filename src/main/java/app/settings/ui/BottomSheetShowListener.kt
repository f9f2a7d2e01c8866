/*
 * Opens a bottom sheet dialog half expanded and stops the user from dragging it, acting once the
 * dialog is shown.
 */
package app.settings.ui

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brilarix.simplenote.R

class BottomSheetShowListener: DialogInterface.OnShowListener {
  override fun onShow(dialog: DialogInterface?) {
    dialog as BottomSheetDialog
    // This throws unless the dialog holds the design_bottom_sheet view, and the cast above needs a
    // BottomSheetDialog.
    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
    BottomSheetBehavior.from(bottomSheet).apply {
      state = BottomSheetBehavior.STATE_HALF_EXPANDED
      isDraggable = false
    }
  }
}
