package app.notes.model

/** The id and new labels of a note, for a labels-only update. */
data class NoteWithLabels(val id: Long, val labels: List<String>)
