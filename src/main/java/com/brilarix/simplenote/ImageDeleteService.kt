/*
 * A foreground service deletes the image files whose URIs arrive in start intents, while a
 * notification shows how many are done. Each start command launches deleteImages, which counts its
 * batch into remaining, deletes each file on the IO dispatcher and hands the URI to deleteQueue.
 * showProgress, launched once in onCreate, takes each URI, lowers remaining, updates the
 * notification and stops the service when nothing is left. Both coroutines resume on
 * Dispatchers.Main, so remaining is changed only on the main thread.
 */
package com.brilarix.simplenote

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import java.io.File
import compat.ChannelHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import support.ChannelCompat

class ImageDeleteService : Service() {

    /**
     * With a SupervisorJob, a failed deletion coroutine does not cancel the progress job or other
     * batches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Each deleted image passes through here to the progress job (showProgress). */
    internal val deleteQueue = Channel<Uri>()

    /** Images handed to this service and not yet deleted. */
    internal var remaining = 0

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onCreate() {
        val manager = getSystemService(
            "notification"
        ) as NotificationManager

        val builder = Notification.Builder(application)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelCompat.prepare()
            val channel = ChannelHelper.createChannel()
            manager.createNotificationChannel(channel)

            ChannelHelper.configure(builder)
        }
        with(builder) {
            setContentTitle(getString(R.string.deleting))
            setSmallIcon(R.drawable.ic_service_icon)
            // The bar stays indeterminate until showProgress reports the first deleted image.
            setProgress(0, 0, true)
            setOnlyAlertOnce(true)
            setOngoing(true)
            // showProgress posts with the same id 1, so its updates replace this notification.
            startForeground(1, build())
        }

        // This job lives for the service's lifetime and ends when onDestroy cancels the scope.
        scope.launch { showProgress(this@ImageDeleteService, builder, manager) }
    }

    override fun onDestroy() {
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) return START_NOT_STICKY

        // A start intent without the image list throws here.
        val images = requireNotNull(
            intent.getParcelableArrayListExtra<Uri>("com.brilarix.simplenote.EXTRA_IMAGES")
        )
        scope.launch {
            deleteImages(this@ImageDeleteService, images)
        }

        return START_NOT_STICKY

    }

    companion object {

        const val DEFAULT_FLAGS = 0

    }
}

/** Deletes the image files (file URIs) off the main thread, reporting each to the progress job. */
suspend fun deleteImages(service: ImageDeleteService, images: ArrayList<Uri>) {
    // The whole batch is counted before any deletion, so the progress total is right from the
    // first update: with 3 images, the first report shows 1 of 3.
    service.remaining += images.size
    for (image in images) {
        // A URI with no path is skipped and a failed delete is ignored, but the URI is still
        // reported, so the count still reaches zero.
        withContext(Dispatchers.IO) { image.path?.let { File(it).delete() } }
        // The channel has no buffer, so each send waits until showProgress has taken the previous
        // image.
        service.deleteQueue.send(image)
    }
}

/** Keeps the notification's progress in step with the deletions and stops the service after the last. */
suspend fun showProgress(service: ImageDeleteService, builder: Notification.Builder, manager: NotificationManager) {
    var deleted = 0
    for (image in service.deleteQueue) {
        deleted++
        service.remaining--
        builder.setProgress(deleted + service.remaining, deleted, false)
        manager.notify(1, builder.build())
        if (service.remaining == 0) service.stopSelf()
    }
}
