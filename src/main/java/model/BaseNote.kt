package model

import java.io.Serializable

/**
 * A row of the BaseNote table. [color] and [barColor] are colour resource ids, [alarmTime] holds
 * epoch milliseconds as text ("" for no alarm), [labels], [spans] and [items] are stored as JSON.
 * [images] are file names under the editor's image root (NoteEditorViewModel.imageRoot).
 */
data class BaseNote(
    val id: Long = 0,
    val type: NoteType = NoteType.NOTE,
    val folder: Folder = Folder.NOTES,
    val color: Int = 0,
    val barColor: Int = 0,
    val title: String = "",
    val timestamp: Long = System.currentTimeMillis(),
    val labels: List<String> = emptyList(),
    val body: String = "",
    val spans: List<StyleRepresentation> = emptyList(),
    val items: List<ChecklistItem> = emptyList(),
    val alarmTime: String = "",
    val images: List<String> = emptyList(),
) : Serializable
