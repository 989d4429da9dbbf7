package app.media.player.util

import android.view.View
import android.view.ViewGroup

/** Helpers for moving the single player view between items. */
object PlayerUtils {

    /** Removes the view from its parent, if it has one. */
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
