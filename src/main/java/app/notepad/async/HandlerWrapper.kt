package app.notepad.async

import android.os.Handler

/**
 * The main-thread handler that work is posted to; a finished job removes its pending runnable.
 */
class HandlerWrapper(@JvmField val handler: Handler)
