/*
 * Lets the checklist package name model.ChecklistItem without naming its package.
 */
package app.checklist

typealias ChecklistItem = model.ChecklistItem
