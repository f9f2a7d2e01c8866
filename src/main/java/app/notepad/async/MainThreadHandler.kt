/*
 * Creates Handlers that post asynchronous messages where the platform allows it. It also keeps one
 * such handler for the main looper in a HandlerWrapper, which stays null if building it threw.
 */
package app.notepad.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            // createAsync is static, so reflection invokes it with a null receiver.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            else {
                try {
                    // Below API 28, the true passed as the last argument of this constructor makes
                    // messages asynchronous; only a missing constructor falls back to a plain
                    // Handler.
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    ).newInstance(looper, null, true)
                } catch (ingored: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        }

        private val mainHandler = run {
            val create: Result<HandlerWrapper> = runCatching {
                HandlerWrapper(
                    createHandler(
                        Looper.getMainLooper()
                    )
                )
            }
            if (create.isSuccess) create.getOrNull() else null
        }
    }
}
