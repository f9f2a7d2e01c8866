/*
 * Lets an observer reach the list binding of the screen it watches.
 */
package app.notes.ui

import app.work.RecyclerViewContainer

/** A screen showing one list in a [RecyclerViewContainer] (RecyclerDataObserver type 0). */
interface NoteListContainer {

    fun getBinding(): RecyclerViewContainer
}
