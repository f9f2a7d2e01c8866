/*
 * Hosts the shared editor screen for both note kinds: a subclass passes the note type, and
 * configure runs subclass set-up after the common wiring. onCreate builds the binding by hand from
 * the inflated layout, then bindNoteData, setupListeners and configure run in that order inside
 * one coroutine. Title, labels, colours, images and alarm time live in the view model, which this
 * class observes and writes back to. Results from other screens are matched by request code in
 * onActivityResult: 30 for picked images, 31 for the image viewer and 33 for the alarm screen.
 * Leaving the screen saves the note before it closes.
 */
package app.notes.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brilarix.simplenote.OverflowEditText
import com.brilarix.simplenote.R
import com.brilarix.simplenote.activities.ImageViewerActivity
import com.brilarix.simplenote.activities.NoteListAlarmActivity
import com.brilarix.simplenote.image.AspectRatioRecyclerView

import java.text.Format
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import adapter.ImageAdapter
import app.callbacks.ItemClickCallback
import app.editor.StyleToggler
import app.notes.core.NoteUtils
import app.work.ViewUtilsBase
import databinding.NoteEditorBinding
import dialog.DialogBinding
import model.ChecklistItem
import model.NoteType
import util.bindLabels
import viewmodel.NoteEditorViewModel

/**
 * Subclasses fix the note type through this constructor, and it decides which body views onCreate
 * hides and how the alarm subtitle is built.
 */
abstract class NoteEditorActivity(val noteType: NoteType) : AppCompatActivity() {
    /**
     * Created in onCreate with style 0 and bound to the bold button; it stays null until then.
     */
    var boldToggle: StyleToggler? = null
    var italicToggle: StyleToggler? = null
    val viewModel: NoteEditorViewModel by viewModels()
    /**
     * Assigned once in onCreate before setContentView; any use before that throws because the
     * property is lateinit.
     */
    lateinit var binding: NoteEditorBinding
    fun binding() = binding
    fun noteData() = viewModel
    /**
     * Runs after bindNoteData and setupListeners, so a subclass can rely on the binding, colours,
     * images and listeners already being set up.
     */
    abstract fun configure()

    /**
     * Every edit to the title is copied straight into the view model, so a save at any later point
     * picks up the current text.
     */
    open fun setupListeners() {
        binding.EnterTitle.doAfterTextChanged { text -> viewModel.title = text.toString() }
        binding.imgAlarm.setOnClickListener { startAlarmReminder() }
        val request = AdRequest.Builder().build()
        binding.adView.loadAd(request)
        // The banner stays in its layout state and only becomes visible once an ad has loaded.
        binding.adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                binding.adView.visibility = View.VISIBLE
            }
        }
        binding.frameBack.setOnClickListener { onBackPressed() }
    }

    open fun bindNoteData() {
        // Uses the long date format of the device locale, so the creation timestamp follows the
        // user's settings.
        val format: Format = android.text.format.DateFormat.getLongDateFormat(this)
        binding.DateCreated.text = format.format(viewModel.timestamp)
        binding.EnterTitle.setText(viewModel.title)
        binding.LabelGroup.bindLabels(viewModel.labels, viewModel.textSize)
        val color = viewModel.color
        val barColor = viewModel.barColor
        // The view model holds colour resource ids, which are resolved here; if any lookup throws,
        // the views keep whatever colours they had up to the point of failure.
        try {
            binding.ScrollView.setBackgroundColor(ContextCompat.getColor(applicationContext, color))
            binding.EnterBody.setBackgroundColor(ContextCompat.getColor(applicationContext, color))
            binding.Toolbar.setBackgroundColor(ContextCompat.getColor(applicationContext, barColor))
            val barColorValue = ContextCompat.getColor(applicationContext, barColor)
            window.statusBarColor = barColorValue
            binding.Toolbar.backgroundTintList = ColorStateList.valueOf(barColorValue)
            binding.layoutBottom.setBackgroundColor(ContextCompat.getColor(applicationContext, barColor))
        } catch (e: Exception) {
            // Keeps the default colours when a colour can't be applied
        }

        // A tap on an image opens the viewer with the note id and that image's position; any
        // deletions come back under request code 31.
        val adapter = ImageAdapter(viewModel.imageRoot) { position ->
            val intent = Intent(this, ImageViewerActivity::class.java)
            intent.putExtra("NOTE_ID", viewModel.id)
            intent.putExtra("POSITION", position)
            startActivityForResult(intent, 31)
        }
        // Scrolls to the first newly inserted image, so images that were just added come into
        // view.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.ImagePreview.scrollToPosition(positionStart)
            }
        })
        binding.ImagePreview.setHasFixedSize(true)
        binding.ImagePreview.adapter = adapter
        binding.ImagePreview.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The snap helper makes the horizontal strip settle on one image at a time, like a pager.
        PagerSnapHelper().attachToRecyclerView(binding.ImagePreview)
        // The image strip is hidden while the list is empty and shown again as soon as the view
        // model holds any image.
        viewModel.images.observe(this) { images ->
            adapter.submitList(images)
            binding.ImagePreview.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        }

        val dialogBinding = DialogBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(R.string.adding_images)
        builder.setView(dialogBinding.root as RelativeLayout)
        // A dialog that cannot be dismissed blocks the editor while the view model reports that
        // images are being added, and it closes when that flag turns false.
        builder.setCancelable(false)
        val dialog = builder.create()
        viewModel.addingImages.observe(this) { adding ->
            if (adding) dialog.show() else dialog.dismiss()
        }
        // Each image event from the view model is shown to the user as a long toast.
        viewModel.imageEvents.observe(this) { message ->
            Toast.makeText(this, message.toString(), Toast.LENGTH_LONG).show()
        }
        NoteUtils.addMenuAction(binding.Toolbar.menu, R.string.add_images, 0) { openImagePicker() }
        NoteUtils.addMenuAction(binding.Toolbar.menu, R.string.labels, 0) { chooseLabels() }
    }

    /** The label dialog: the checked labels become the note's labels, shown as chips. */
    private fun chooseLabels() = lifecycleScope.launch {
        // Null entries from the label table are dropped before the names are shown; the note's
        // current labels are passed in as the starting selection.
        val labels = viewModel.database.labelDao().getArrayOfAll().filterNotNull().toTypedArray()
        ViewUtilsBase.showMultiChoiceDialog(this@NoteEditorActivity, labels, viewModel.labels,
            object : ItemClickCallback {
                override fun invoke(p1: List<String>) {
                    // The note's labels are replaced by a copy of the chosen list, and the chips
                    // are rebuilt at the note's text size.
                    viewModel.labels = ArrayList(p1)
                    binding.LabelGroup.bindLabels(viewModel.labels, viewModel.textSize)
                }
            }, null)
    }

    /**
     * Builds the alarm request for the note and opens the alarm screen with request code 33. On
     * Android 13 and later, without notification permission, it only asks for it with code 1, and
     * onRequestPermissionsResult repeats these steps once permission is granted.
     */
    private fun startAlarmReminder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
                return
            }
        }
        // A new note is stored first, so that the alarm carries its id.
        if (viewModel.isNewNote) runBlocking { viewModel.saveNote() }
        // The id is read only after the save above, so a new note sends the id it was just stored
        // under.
        val intent = Intent(this, NoteListAlarmActivity::class.java)
        intent.putExtra("NOTE_ID", viewModel.id)
        if (viewModel.title != null && viewModel.title != "") {
            intent.putExtra("TITLE", viewModel.title)
        } else {
            intent.putExtra("TITLE", "No Title")
        }
        // The alarm time is a string of epoch milliseconds; a time already in the past is cleared,
        // so the alarm screen gets an empty value. For example, "1000" is long past and becomes
        // "".
        val now = Calendar.getInstance().time
        if (viewModel.alarmTime != "") {
            val timeInMillis = viewModel.alarmTime.toString().toLong()
            val timeAlarm = Date(timeInMillis)
            if (now.after(timeAlarm)) {
                viewModel.alarmTime = ""
            }
        }
        intent.putExtra("TIMEALARM", viewModel.alarmTime)
        if (noteType === NoteType.NOTE) {
            // For a text note the subtitle is the text before the start of the body's second
            // laid-out line, which is the first line as wrapped on screen.
            val layout = binding.EnterBody.layout
            val lineSt = layout.getLineStart(1)
            val subtitle =
                StringBuilder(binding.EnterBody.text.toString()).substring(0, lineSt)
            intent.putExtra("SUBTITLE", subtitle)
            intent.putExtra("TYPE", "NOTE")
        } else if (noteType === NoteType.LIST) {
            intent.putExtra("TYPE", "LIST")
            // For a checklist the subtitle is the body of the first item, or "No Description" when
            // there are no items.
            if (viewModel.items != null && viewModel.items.size > 0) {
                intent.putExtra("SUBTITLE", (viewModel.items.get(0) as ChecklistItem).body)
            } else {
                intent.putExtra("SUBTITLE", "No Description")
            }
        }
        startActivityForResult(intent, 33)
    }

    /**
     * The coroutine waits for the save to finish before the activity is really finished, so the
     * note is written before the screen goes away.
     */
    override fun finish() {
        lifecycleScope.launch {
            viewModel.saveNote()
            super.finish()
        }
    }

    /**
     * Picking images only works when the view model has an image root; otherwise a failure toast
     * is shown and no picker opens.
     */
    fun openImagePicker() {
        if (viewModel.imageRoot != null) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            // Several images can be picked at once and only local, openable content is offered;
            // the result comes back under request code 30.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 30)
        } else {
            Toast.makeText(this, R.string.add_image_fail, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30 && resultCode == RESULT_OK) {
            val imageUri = data?.data
            val clipData = data?.clipData
            // A single pick arrives as the intent's data URI, while a multiple pick arrives as
            // clip data; each clip item's URI is passed to the view model in one call.
            if (imageUri != null) {
                viewModel.addImages(imageUri)

            } else if (clipData != null) {
                val numImages = clipData.itemCount
                val uris = Array<Uri?>(numImages) { null }
                for (i in 0 until numImages) {
                    uris[i] = clipData.getItemAt(i).uri
                }
                viewModel.addImages(*uris)

            }
        } else if (requestCode == 31 && resultCode == RESULT_OK) {
            // The viewer returns the URIs the user removed, and the view model deletes them only
            // when the list is non-empty.
            val deletedImages = data?.getParcelableArrayListExtra<Uri?>("DELETED_IMAGES")
            if (deletedImages != null && deletedImages.isNotEmpty()) {
                viewModel.deleteImages(deletedImages)
            }
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            // Whatever the alarm screen returns under TIMEALARM, including an empty string for a
            // cleared alarm, is stored as the note's alarm time.
            val dateResult = data?.getStringExtra("TIMEALARM")
            if (dateResult.toString() == "") {
                viewModel.alarmTime = dateResult.toString()

            } else {
                viewModel.alarmTime = dateResult.toString()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The "saved" toast is shown on leaving, and finish then starts the save.
        Toast.makeText(this, getString(R.string.saved_note), Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any binding work, so the view model knows the note kind when the data is
        // later bound and saved.
        viewModel.type = noteType

        val inflater = layoutInflater
        // Inflated without a parent; layout parameters are applied later, when setContentView
        // attaches the root.
        val view = inflater.inflate(R.layout.note_layout, null, false)

        // Looks up a required view of the layout, failing with the missing view's name
        fun <V : View> requireView(id: Int): V =
            ViewBindings.findChildViewById<V>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Each view the binding needs is looked up first; a missing id stops creation with the
        // resource name of that id.
        val dateTextView = requireView<TextView>(R.id.edit_note_date)
        val placeTextView = requireView<TextView>(R.id.text_note_place)
        val bodyEditText = requireView<OverflowEditText>(R.id.edit_note_title)
        val searchMatchTitleTV = requireView<EditText>(R.id.EnterTitle)
        val mediaGallery = requireView<AspectRatioRecyclerView>(R.id.media_gallery)

        val chipGroup = requireView<ChipGroup>(R.id.LabelGroup)
        val checklistRecyclerView = requireView<RecyclerView>(R.id.checklist_recycler_view)
        val noteScrollView = requireView<NestedScrollView>(R.id.note_sroll_view)
        val editNoteToolbar = requireView<MaterialToolbar>(R.id.edit_note_toolbar)
        val adView = requireView<AdView>(R.id.adView)
        val frameEdittext = requireView<FrameLayout>(R.id.edit_title_layout)
        val frameSearchMatchTitle = requireView<FrameLayout>(R.id.search_match_title)
        val mediaCameraBtn = requireView<ImageView>(R.id.selected_images_view)
        // Only checked for presence
        requireView<ImageView>(R.id.alarm_operator)
        val mediaTextBoldBtn = requireView<ImageView>(R.id.imgBold)
        // Only checked for presence
        requireView<ImageView>(R.id.remove_image)
        val mediaTextItalicBtn = requireView<ImageView>(R.id.imgItalic)
        // Only checked for presence
        requireView<ImageView>(R.id.formatDivider)
        val fromDivider = requireView<LinearLayoutCompat>(R.id.tools_operator)
        val mediaBar = requireView<LinearLayoutCompat>(R.id.media_bar)

        // The argument order must match the binding's constructor, because several arguments share
        // a view type and a swap would not fail to compile.
        binding = NoteEditorBinding(
            view as RelativeLayout,
            dateTextView,
            placeTextView,
            bodyEditText,
            searchMatchTitleTV,
            mediaGallery,
            chipGroup,
            checklistRecyclerView,
            noteScrollView,
            editNoteToolbar,
            adView,
            frameEdittext,
            frameSearchMatchTitle,
            mediaCameraBtn,
            mediaTextBoldBtn,
            mediaTextItalicBtn,
            fromDivider,
            mediaBar
        )
        // A text note hides the checklist views and shows the formatting bar, while a checklist
        // hides the text body and the formatting bar.
        when (noteType) {
            NoteType.NOTE -> {
                binding.AddItem.visibility = View.GONE
                binding.ListItems.visibility = View.GONE
                binding.layoutFormat.visibility = View.VISIBLE
            }

            NoteType.LIST -> {
                binding.EnterBody.visibility = View.GONE
                binding.layoutFormat.visibility = View.GONE
            }
        }
        // The three sizes come from the note's text size setting. For example, "medium" gives a
        // 20sp title, a 14sp date and a 16sp body, and any other setting throws.
        val baseTextSize = when (viewModel.textSize) {
            ("small") -> 18f
            ("medium") -> 20f
            ("large") ->  22f
            else -> throw IllegalArgumentException("Invalid : ${viewModel.textSize}")
        }

        val smallTextSize = when (viewModel.textSize) {
            ("small") ->  12f
            ("medium") -> 14f
            ("large") ->  16f
            else -> throw IllegalArgumentException("Invalid : ${viewModel.textSize}")
        }

        val normalTextSize = when (viewModel.textSize) {
            ("small") ->  14f
            ("medium") ->  16f
            ("large") ->  18f
            else -> throw IllegalArgumentException("Invalid : ${viewModel.textSize}")
        }
        binding.EnterTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize)
        binding.DateCreated.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize)
        binding.EnterBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize)


        // The views inside the root have no state restored by the system, so the editor's content
        // comes only from the view model through bindNoteData.
        binding.root.isSaveFromParentEnabled = false
        setContentView(binding.root)
        // The last argument picks the style: 0 bold, 1 italic
        boldToggle = StyleToggler(this, binding.imgBold, 0)
        italicToggle = StyleToggler(this, binding.imgItalic, 1)
        // Each button applies its style to the body's editable text through its toggler.
        binding.imgBold.setOnClickListener { boldToggle!!.toggle(binding.EnterBody.text!!) }
        binding.imgItalic.setOnClickListener { italicToggle!!.toggle(binding.EnterBody.text!!) }

        // After recreation the saved id is put back in the view model before the note data is
        // bound.
        lifecycleScope.launch {
            if (savedInstanceState != null) {
                viewModel.id = savedInstanceState.getLong("id")
            }
            bindNoteData()
            setupListeners()
            configure()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 32 reopens the image picker, and code 1 is the notification request made by
        // startAlarmReminder.
        when (requestCode) {
            32 ->
                openImagePicker()

            1 -> {

                // The permission is checked again, not read from the grant results; if it is still
                // denied, a toast explains why the alarm cannot be set.
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Same steps as startAlarmReminder after its permission check: save a new
                    // note, clear a past alarm time, build the title and subtitle, then open the
                    // alarm screen with code 33.
                    if (viewModel.isNewNote) runBlocking { viewModel.saveNote() }
                    val intent = Intent(this, NoteListAlarmActivity::class.java)
                    intent.putExtra("NOTE_ID", viewModel.id)
                    if (viewModel.title != null && viewModel.title != "") {
                        intent.putExtra("TITLE", viewModel.title)
                    } else {
                        intent.putExtra("TITLE", "No Title")
                    }
                    val now = Calendar.getInstance().time
                    if (viewModel.alarmTime != "") {
                        val timeInMillis = viewModel.alarmTime.toString().toLong()
                        val timeAlarm = Date(timeInMillis)
                        if (now.after(timeAlarm)) {
                            viewModel.alarmTime = ""
                        }
                    }
                    intent.putExtra("TIMEALARM", viewModel.alarmTime)
                    if (noteType === NoteType.NOTE) {
                        val layout = binding.EnterBody.layout
                        val lineSt = layout.getLineStart(1)
                        val subtitle =
                            StringBuilder(binding.EnterBody.text.toString()).substring(0, lineSt)
                        intent.putExtra("SUBTITLE", subtitle)
                        intent.putExtra("TYPE", "NOTE")
                    } else if (noteType === NoteType.LIST) {
                        intent.putExtra("TYPE", "LIST")
                        if (viewModel.items != null && viewModel.items.size > 0) {
                            intent.putExtra("SUBTITLE", (viewModel.items.get(0) as ChecklistItem).body)
                        } else {
                            intent.putExtra("SUBTITLE", "No Description")
                        }
                    }
                    startActivityForResult(intent, 33)
                } else {
                    Toast.makeText(
                        this@NoteEditorActivity.applicationContext,
                        "You need to grante permission(notification) to use this funcation!",
                        Toast.LENGTH_LONG
                    ).show()

                }

            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The note id is kept so that onCreate can restore it, and a save is also started so the
        // latest edits are stored.
        outState.putLong("id", viewModel.id)
        lifecycleScope.launch {
            viewModel.saveNote()
        }
    }
}
