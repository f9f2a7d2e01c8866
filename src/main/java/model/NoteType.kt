package model

/** What a note holds: a text body (NOTE) or checklist items (LIST). */
enum class NoteType { NOTE, LIST }
