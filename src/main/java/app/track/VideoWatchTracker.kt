/*
 * Holds at most one pending timer and its callback. startWatch ends any earlier watch first, so
 * each callback is invoked at most once, with true or false.
 */
package app.track

import app.core.MyFactory
import app.core.config.ConfigManager
import base.utils.HandlerUtils
import com.laidian.round.show.R

/** Times the watching of one video: its callback gets true after watch_seconds, or false when the watch is stopped or replaced first. */
class VideoWatchTracker {
    private var timer: Runnable? = null
    private var callback: ((Boolean) -> Unit)? = null

    @Suppress("UNUSED_PARAMETER")
    fun startWatch(id: String, callback: (Boolean) -> Unit) {
        stopWatch()
        val seconds = (MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager).getInt(R.integer.watch_seconds)
        // The fields are cleared before the callback runs, so a stopWatch or startWatch called
        // from inside it finds no active watch.
        val r = Runnable {
            timer = null
            this.callback = null
            callback(true)
        }
        timer = r
        this.callback = callback
        // watch_seconds is in seconds, so 15 gives a 15000 ms delay.
        HandlerUtils.postDelayed(r, seconds * 1000L)
    }

    fun stopWatch() {
        val cb = callback ?: return
        timer?.let { HandlerUtils.remove(it) }
        timer = null
        callback = null
        cb(false)
    }

    companion object {
        val instance = VideoWatchTracker()
    }
}
