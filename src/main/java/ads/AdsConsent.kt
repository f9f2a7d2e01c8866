/*
 * One process-wide holder, reached through getInstance, whose context stays null until load runs.
 * Keeping the application context means no activity is held.
 */
package ads

import android.content.Context

/**
 * The user's ad consent. No consent form is served in this build (no messaging platform), so
 * load only keeps the application context that ads are requested with.
 */
class AdsConsent private constructor() {

    var context: Context? = null

    fun load(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val instance = AdsConsent()

        @JvmStatic
        fun getInstance(): AdsConsent = instance
    }
}
