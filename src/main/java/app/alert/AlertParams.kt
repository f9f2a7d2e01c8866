/*
 * Plain holder that MaterialDialogBuilder.create reads once. isMultiChoice picks
 * onMultiChoiceListener with checkedItems over onClickListener, and nothing is shown while items
 * is null.
 */
package app.alert

import android.content.DialogInterface

/** What a MaterialDialogBuilder shows as its list: the items and how picking them is reported. */
class AlertParams {
    var items: Array<CharSequence>? = null
    var onClickListener: DialogInterface.OnClickListener? = null
    var onMultiChoiceListener: DialogInterface.OnMultiChoiceClickListener? = null
    var checkedItems: BooleanArray? = null
    var isMultiChoice = false
}
