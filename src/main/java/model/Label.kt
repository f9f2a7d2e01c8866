package model

import java.io.Serializable

/** A row of the Label table. */
data class Label(val value: String) : app.notes.model.NoteEntity, Serializable
