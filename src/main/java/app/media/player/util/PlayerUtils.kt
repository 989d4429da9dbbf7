/*
 * Detaches a view from its parent ViewGroup. A null view, or one without a parent, is left alone.
 */
package app.media.player.util

import android.view.View
import android.view.ViewGroup

/** Helpers for moving the single player view between items. */
object PlayerUtils {
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
