/*
 * Holds one visibility flag and passes each real change of it to the listeners. getPlayMode reads
 * play_mode from ConfigManager on every call.
 */
package app.core.page

import app.core.MyFactory
import app.core.config.ConfigManager
import com.laidian.round.show.R

/** Whether the home page is visible, as MainActivity reports it, and the configured play mode. */
class PageStateManager {
    private val listeners = ArrayList<PageStateListener>()
    private var homeVisible = false

    fun isHomeVisible() = homeVisible

    fun setHomeVisible(visible: Boolean) {
        // Repeated values are ignored, so listeners see strict alternation. Because the flag
        // starts false, a first setHomeVisible(false) notifies no one.
        if (visible == homeVisible) return
        homeVisible = visible
        // Iterates over a copy, so a listener may remove itself inside its callback.
        for (l in ArrayList(listeners)) if (visible) l.onResume() else l.onPause()
    }

    fun getPlayMode() =
        (MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager).getInt(R.integer.play_mode)

    fun addListener(listener: PageStateListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: PageStateListener) {
        listeners.remove(listener)
    }
}
