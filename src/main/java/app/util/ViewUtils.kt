/*
 * A null view is ignored. Hiding uses GONE, so a hidden view takes no layout space.
 */
package app.util

import android.view.View

/** Null-safe visibility helpers. */
object ViewUtils {
    fun show(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun hide(view: View?) {
        view?.visibility = View.GONE
    }
}
