package com.candy.app.main.alert

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.video.dialog.AdDialogConfig
import com.laidian.round.show.R

/** The gold reward dialog: title, "+gold", a confirm button and a close; each runs its action, then dismisses. */
class AdDialog(activity: AppCompatActivity, config: AdDialogConfig) : AlertDialog(activity) {
    private var closeEnabled = true

    init {
        setTitle(config.title)
        setMessage(activity.getString(R.string.feed_gold, config.gold))
        val text = config.confirmText ?: activity.getString(R.string.take_double_gold)
        setButton(BUTTON_POSITIVE, if (config.showVideo) "▶ $text" else text) { _, which -> config.confirm(getButton(which)) }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.feed_close)) { _, which -> config.cancel(getButton(which)) }
        setCancelable(config.cancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getButton(BUTTON_NEGATIVE).isEnabled = closeEnabled
    }

    fun enableClose(enable: Boolean) {
        closeEnabled = enable
        getButton(BUTTON_NEGATIVE)?.isEnabled = enable
    }
}
