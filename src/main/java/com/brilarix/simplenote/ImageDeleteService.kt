package com.brilarix.simplenote

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import compat.ChannelHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import support.ChannelCompat

class ImageDeleteService : Service() {

    /**
     * SupervisorJob keeps a failing delete job from cancelling the progress job and the other
     * deletions.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val deleteQueue = Channel<Uri>()

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onCreate() {
        val manager = getSystemService(
            "notification"
        ) as NotificationManager

        val builder = Notification.Builder(application)

        // Notification channels exist only from API 26, and from there on the notification must
        // name one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelCompat.prepare()
            val channel = ChannelHelper.createChannel()
            manager.createNotificationChannel(channel)

            ChannelHelper.configure(builder)
        }
        with(builder) {
            setContentTitle(getString(R.string.deleting))
            setSmallIcon(R.drawable.ic_service_icon)
            setProgress(0, 0, true)
            setOnlyAlertOnce(true)
            setOngoing(true)
            // A foreground service must call startForeground soon after it starts, and the id must
            // be non-zero.
            startForeground(1, build())
        }

        scope.launch { showProgress(this@ImageDeleteService, builder, manager) }
    }

    override fun onDestroy() {
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without an intent there is nothing to delete.
        if (intent == null) return START_NOT_STICKY

        // A missing extra throws IllegalArgumentException here.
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
