package app.notes.model

/** A row the DAOs insert: a note (model.NoteEntity, NoteDao.insertAll) or a label (model.Label, LabelDao.insertNotes). */
interface NoteEntity
