/*
 * Converts a BaseNote to and from its table row. bindNote fills an insert statement's thirteen
 * parameters, and readNote builds a note from the cursor's current row, looking columns up by
 * name. Lists of strings travel as JSON arrays, spans and items as arrays of objects, and enums by
 * their name.
 */
package app.notes.room

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteStatement
import model.BaseNote
import model.ChecklistItem
import model.Folder
import model.NoteType
import model.StyleRepresentation
import org.json.JSONArray
import org.json.JSONObject

// The BaseNote row: labels, spans and items are JSON text ('/' is left unescaped so LIKE finds it).

internal fun labelsToJson(labels: List<String>) = JSONArray(labels).toString().replace("\\/", "/")

/**
 * Parameters 1 to 13 must follow the statement's column order; shifting one moves every value
 * after it.
 */
internal fun bindNote(statement: SupportSQLiteStatement, note: BaseNote) {
    statement.bindLong(1, note.id)
    // Stored by name, so readNote's valueOf throws on a name that is no longer in the enum.
    statement.bindString(2, note.type.name)
    statement.bindString(3, note.folder.name)
    statement.bindLong(4, note.color.toLong())
    statement.bindLong(5, note.barColor.toLong())
    statement.bindString(6, note.title)
    statement.bindLong(7, note.timestamp)
    statement.bindString(8, labelsToJson(note.labels))
    statement.bindString(9, note.body)
    // Each span becomes an object with seven keys. readNote reads the same keys back and throws
    // JSONException if one is missing.
    statement.bindString(10, JSONArray(note.spans.map {
        JSONObject().put("bold", it.bold).put("link", it.link).put("italic", it.italic)
            .put("monospace", it.monospace).put("strikethrough", it.strikethrough)
            .put("start", it.start).put("end", it.end)
    }).toString())
    // Example: an item with body milk that is checked becomes {"body":"milk","checked":true}.
    statement.bindString(11, JSONArray(note.items.map {
        JSONObject().put("body", it.body).put("checked", it.checked)
    }).toString())
    statement.bindString(12, note.alarmTime)
    statement.bindString(13, labelsToJson(note.images))
}

internal fun readNote(cursor: Cursor): BaseNote {
    fun text(column: String) = cursor.getString(cursor.getColumnIndexOrThrow(column))
    // Columns are found by name, so their order in the cursor doesn't matter, but a missing column
    // throws.
    fun number(column: String) = cursor.getLong(cursor.getColumnIndexOrThrow(column))
    fun objects(column: String) = JSONArray(text(column)).let { array -> List(array.length()) { array.getJSONObject(it) } }
    val labels = JSONArray(text("labels"))
    return BaseNote(
        number("id"),
        NoteType.valueOf(text("type")),
        Folder.valueOf(text("folder")),
        number("color").toInt(),
        number("barColor").toInt(),
        text("title"),
        number("timestamp"),
        List(labels.length()) { labels.getString(it) },
        text("body"),
        objects("spans").map {
            StyleRepresentation(
                it.getBoolean("bold"), it.getBoolean("link"), it.getBoolean("italic"),
                it.getBoolean("monospace"), it.getBoolean("strikethrough"), it.getInt("start"), it.getInt("end"),
            )
        },
        objects("items").map { ChecklistItem(it.getString("body"), it.getBoolean("checked")) },
        text("alarmTime"),
        JSONArray(text("images")).let { images -> List(images.length()) { images.getString(it) } },
    )
}
