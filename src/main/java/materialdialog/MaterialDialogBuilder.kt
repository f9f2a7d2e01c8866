/*
 * Lets code in this package use app.dialog.MaterialDialogBuilder under the short name.
 */
package materialdialog

typealias MaterialDialogBuilder = app.dialog.MaterialDialogBuilder
