/*
 * Runs as a WorkManager coroutine job that exports the notes database into a new zip document
 * inside the folder tree saved in the auto-backup preference. Each run makes its own file named by
 * local time to the second, so runs add files rather than rewriting one.
 */
package com.brilarix.simplenote

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brilarix.simplenote.room.SimpleNoteDatabase
import preferences.Preferences
import viewmodel.NotesBackup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The periodic "Auto Backup" work that MyApplication enqueues every 12 hours. */
class AutoBackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /** Writes a backup of every note into the chosen auto-backup folder; does nothing when none is chosen. */
    override suspend fun doWork(): Result {
        val path = Preferences.getInstance(applicationContext).autoBackup.value!!
        if (path == Preferences.EMPTY_PATH) return Result.success()
        val folder = DocumentFile.fromTreeUri(applicationContext, Uri.parse(path))
        val name = "Notes Backup " + SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(Date())
        // A tree URI that no longer resolves, or a failed createFile, ends the run with failure
        // and no file.
        val file = folder?.createFile("application/zip", name) ?: return Result.failure()
        // use closes the stream even when the export throws; the created document then stays
        // behind.
        applicationContext.contentResolver.openOutputStream(file.uri)!!.use {
            NotesBackup.export(SimpleNoteDatabase.getDatabase(applicationContext), it)
        }
        return Result.success()
    }
}
