/*
 * postDelayed and remove use the same Handler, so remove cancels only a Runnable instance posted
 * through here that has not run yet.
 */
package base.utils

import android.os.Handler
import android.os.Looper

/** Runnables on one main-thread Handler: delayed ones can be removed again. */
object HandlerUtils {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(r: Runnable, delay: Long) {
        handler.postDelayed(r, delay)
    }

    fun remove(r: Runnable) = handler.removeCallbacks(r)

    /** Runs [task] now when on the main thread, else posts it there. */
    fun runOnMain(task: () -> Unit) {
        // Comparing loopers tells whether the caller is on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) task() else handler.post(task)
    }
}
