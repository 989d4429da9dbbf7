/*
 * One timestamp is shared by every caller, so a fast click anywhere blocks all others. Rejected
 * clicks do not move the window.
 */
package base.utils

import android.os.SystemClock

/** Drops repeated clicks: a click within 500 ms of the last accepted one is fast. */
object ClickUtils {
    private var lastClick: Long? = null

    fun isFastClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        val last = lastClick
        if (last != null && now - last < 500) return true
        lastClick = now
        return false
    }
}
