package app.notes.list

/** The images the viewer shows (file names), counted by ToolbarTitleUpdater. */
class NoteList(@JvmField val notes: MutableList<String>)
