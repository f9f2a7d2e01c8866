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
    val Toolbar: MaterialToolbar,
    val adView: AdView,
    val frameBack: FrameLayout,
    val frameImagePreview: FrameLayout,
    val imgAlarm: ImageView,
    val imgBold: ImageView,
    val imgItalic: ImageView,
    val layoutBottom: LinearLayoutCompat,
    val layoutFormat: LinearLayoutCompat
)
