package app.editor

/** Listener type of LinedEditText's selection accessors (which keep none). */
interface SelectionChangeListener
