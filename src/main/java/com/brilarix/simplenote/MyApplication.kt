/*
 * Sets up the process once at startup. A crash handler writes a log and then passes the exception
 * to the previous handler. Night mode is forced off after NightModeSetup.init. A periodic
 * auto-backup job is scheduled, then analytics, ads consent and app-open handling are started. On
 * Android O and later, the sync notification channel is registered.
 */
package com.brilarix.simplenote

import ads.AdsConsent
import ads.InitializationListener
import android.app.Application
import android.app.NotificationManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.work.ViewUtilsBase
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import compat.ChannelHelper
import support.ChannelCompat
import theme.NightModeSetup
import java.util.concurrent.TimeUnit

class MyApplication : Application(), Configuration.Provider {

    /** WorkManager starts on first use with this configuration when its startup provider has not run. */
    override fun getWorkManagerConfiguration() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()

        // An uncaught exception is written to logs/Log.v1.txt, which the feedback mail attaches.
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            ViewUtilsBase.writeCrashLog(this, e)
            // Passing the exception on keeps the platform's normal crash behaviour after the log
            // is written.
            crashHandler?.uncaughtException(thread, e)
        }

        NightModeSetup.init(this)

        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            )
        }

        // The auto-backup worker runs at most every 12 hours.
        val request = PeriodicWorkRequestBuilder<AutoBackupWorker>(12, TimeUnit.HOURS)
            .build()

        // KEEP leaves an existing job with this name alone, so each app start does not reset the
        // backup schedule.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "Auto Backup",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )

        // Only the instance is created here. Nothing is logged at this point.
        FirebaseAnalytics.getInstance(this)

        AdsConsent.getInstance().apply {
            // Inside apply the receiver is AdsConsent, so the Application context must be named
            // explicitly.
            MobileAds.initialize(this@MyApplication, InitializationListener())
            load(this@MyApplication)
        }

        AppOpenManager(this)

        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.sync_notification_channel)
            ChannelCompat.prepare()
            val channel = ChannelHelper.createNamedChannel(name)
            ChannelHelper.configureChannel(channel)

            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(channel)
        }

    }
}
