/*
 * Builds the two notification channels and points a platform builder at the deletion channel. The
 * channel ids here must match the ones that notifications post on.
 */
package compat

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

/**
 * Notification channels (API 26+): the app's sync channel (MyApplication) and the channel of the
 * image-deletion progress notification (ImageDeleteService). Called from API 26 on.
 */
object ChannelHelper {

    const val SYNC_CHANNEL_ID = "sync"

    const val DELETE_CHANNEL_ID = "image_delete"

    @JvmStatic
    fun createNamedChannel(name: String): NotificationChannel =
        NotificationChannel(SYNC_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)

    @JvmStatic
    fun configureChannel(channel: NotificationChannel) {
        // The channel's description repeats its user-visible name.
        channel.description = channel.name.toString()
    }

    @JvmStatic
    fun createChannel(): NotificationChannel =
        NotificationChannel(DELETE_CHANNEL_ID, "Deleting images", NotificationManager.IMPORTANCE_LOW)

    /** The progress notification posts on the image-deletion channel. */
    @JvmStatic
    fun configure(builder: Notification.Builder) {
        builder.setChannelId(DELETE_CHANNEL_ID)
    }
}
