/*
 * Makes app.alert.AlertParams usable under this package's name.
 */
package appdialog

typealias AlertParams = app.alert.AlertParams
