package model

import java.io.Serializable

/** A note as a list row, and as the rows NoteDao.insertAll stores. */
data class NoteEntity(val id: Long, val baseNote: BaseNote) : ListItem, app.notes.model.NoteEntity, Serializable
