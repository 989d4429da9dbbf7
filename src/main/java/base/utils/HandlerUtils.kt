package base.utils

import android.os.Handler
import android.os.Looper

/** Delayed runnables on one main-thread Handler, so they can be removed again. */
object HandlerUtils {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(r: Runnable, delay: Long) {
        handler.postDelayed(r, delay)
    }

    fun remove(r: Runnable) = handler.removeCallbacks(r)
}
