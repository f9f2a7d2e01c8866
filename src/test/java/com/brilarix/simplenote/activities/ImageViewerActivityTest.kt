/*
 * Covers images in the note editor from picking through viewing to deleting. A pick result with
 * two content URIs is copied into the editor's image folder. Tapping a preview opens
 * ImageViewerActivity at that image, and deleting there returns the removed URIs. The editor then
 * saves the note and starts ImageDeleteService for the file. The activities are linked by hand:
 * each started intent is taken from the shadow's queue, and its result is delivered with
 * receiveResult.
 */
package com.brilarix.simplenote.activities

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.brilarix.simplenote.ImageDeleteService
import com.brilarix.simplenote.R
import com.brilarix.simplenote.room.SimpleNoteDatabase
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import viewmodel.NoteEditorViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageViewerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun waitFor(done: () -> Boolean) {
        // Each of at most 200 rounds idles the main looper and then sleeps 20 ms, so background
        // copies and database writes get time to finish.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun pickViewDeleteImages() {
        val editor = Robolectric.buildActivity(TakeNoteActivity::class.java).setup().get()
        val uris = listOf(Uri.parse("content://photos/1"), Uri.parse("content://photos/2"))
        // Registering a two-byte stream for each URI lets the content resolver open it during the
        // copy.
        uris.forEach { shadowOf(app.contentResolver).registerInputStream(it, ByteArrayInputStream(byteArrayOf(1, 2))) }
        editor.openImagePicker()
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(30, pick.requestCode)
        // A ClipData with two items gives the multi-select form of a pick result.
        val picked = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })

        val preview = editor.binding.ImagePreview
        waitFor { preview.adapter!!.itemCount == 2 && editor.viewModel.addingImages.value == false }
        assertEquals(View.VISIBLE, preview.visibility)
        val root = NoteEditorViewModel.imageRoot(app)!!
        // One copied file per picked image.
        assertEquals(2, root.listFiles()!!.size)

        // A tap on the second preview opens the viewer there.
        preview.scrollToPosition(1)
        waitFor { preview.findViewHolderForAdapterPosition(1) != null }
        preview.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val view = shadowOf(editor).nextStartedActivityForResult
        assertEquals(31, view.requestCode)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, view.intent).setup().get()
        val toolbar = viewer.findViewById<MaterialToolbar>(R.id.viewerToolbar)
        // The title has the form "position / count" and starts at the image that was tapped.
        waitFor { toolbar.title == "2 / 2" }
        // The first toolbar item deletes the image being shown.
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        val deleted = shadowOf(viewer).resultIntent.getParcelableArrayListExtra<Uri>("DELETED_IMAGES")!!
        assertEquals(1, deleted.size)
        // After one of the two images is deleted, the viewer shows the remaining one as "1 / 1".
        waitFor { toolbar.title == "1 / 1" }

        // Back in the editor: one preview, the note saved with one image, the file deleted by the service.
        shadowOf(editor).receiveResult(view.intent, Activity.RESULT_OK, shadowOf(viewer).resultIntent)
        waitFor { preview.adapter!!.itemCount == 1 }
        val dao = SimpleNoteDatabase.getDatabase(app).noteDao()
        // The query runs on the IO dispatcher because Room refuses queries on the main thread by
        // default.
        waitFor { runBlocking(Dispatchers.IO) { dao.findNoteById(editor.viewModel.id) }?.images?.size == 1 }
        val start = shadowOf(app).nextStartedService
        // The service is created from the intent the editor started and run by hand with start id
        // 1.
        val service = Robolectric.buildService(ImageDeleteService::class.java, start).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        val file = File(deleted[0].path!!)
        // The service stops itself once the deletion is done, leaving one file in the folder.
        waitFor { shadowOf(service).isStoppedBySelf }
        assertFalse(file.exists())
        assertEquals(1, root.listFiles()!!.size)
    }

    @Test
    fun unreadableImageShowsTheFailureMessage() {
        val editor = Robolectric.buildActivity(TakeNoteActivity::class.java).setup().get()
        // No stream is registered for this URI, so the copy cannot open it, the failure toast
        // appears and no image is added.
        editor.viewModel.addImages(Uri.parse("content://photos/missing"))
        waitFor { editor.viewModel.addingImages.value == false }
        assertEquals(app.getString(R.string.add_image_fail), ShadowToast.getTextOfLatestToast())
        assertTrue(editor.viewModel.images.value!!.isEmpty())
    }
}
