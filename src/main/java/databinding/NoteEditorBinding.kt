/*
 * Gathers the editor layout's views under their layout names and under second names for other
 * callers. Both names always give the same view: editor is a field set from EnterBody at
 * construction, and the others are getters over the constructor properties. The views are passed
 * in already found, so this class does no inflation or lookup.
 */
package databinding

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brilarix.simplenote.OverflowEditText
import com.brilarix.simplenote.image.AspectRatioRecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup

/** View binding of layout note_layout, the note and list editor (NoteEditorActivity). */
class NoteEditorBinding(
    val root: RelativeLayout,
    val AddItem: TextView,
    val DateCreated: TextView,
    @JvmField val EnterBody: OverflowEditText,
    val EnterTitle: EditText,
    val ImagePreview: AspectRatioRecyclerView,
    val LabelGroup: ChipGroup,
    val ListItems: RecyclerView,
    val ScrollView: NestedScrollView,
    @JvmField val Toolbar: MaterialToolbar,
    val adView: AdView,
    val frameBack: FrameLayout,
    val frameImagePreview: FrameLayout,
    val imgAlarm: ImageView,
    val imgBold: ImageView,
    val imgItalic: ImageView,
    val layoutBottom: LinearLayoutCompat,
    val layoutFormat: LinearLayoutCompat
) {
    // The names other callers use for the same views
    @JvmField val editor = EnterBody
    /**
     * contentLayout is the body editor itself, not a container around it.
     */
    val contentLayout get() = EnterBody
    val editorContainer get() = ScrollView
    val toolbar get() = Toolbar
    val bottomBar get() = layoutBottom
    val formattingBar get() = layoutFormat
    val itemList get() = ListItems
    val addItemButton get() = AddItem
}
