/*
 * Builds an AlertDialog from AdDialogConfig. The button handlers pass the clicked button's view to
 * the config's lambdas, and the dialog then dismisses itself.
 */
package com.candy.app.main.alert

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.video.dialog.AdDialogConfig
import com.laidian.round.show.R

/** The gold reward dialog: title, "+gold", a confirm button and a close; each runs its action, then dismisses. */
class AdDialog(activity: AppCompatActivity, config: AdDialogConfig) : AlertDialog(activity) {
    init {
        setTitle(config.title)
        setMessage(activity.getString(R.string.feed_gold, config.gold))
        val text = config.confirmText ?: activity.getString(R.string.take_double_gold)
        // which is the button constant, so getButton(which) returns the button that was pressed.
        setButton(BUTTON_POSITIVE, if (config.showVideo) "▶ $text" else text) { _, which -> config.confirm(getButton(which)) }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.feed_close)) { _, which -> config.cancel(getButton(which)) }
        setCancelable(config.cancelable)
    }

    /**
     * getButton returns null until the dialog has been shown, so calling this earlier does
     * nothing.
     */
    fun enableClose(enable: Boolean) {
        getButton(BUTTON_NEGATIVE)?.isEnabled = enable
    }
}
