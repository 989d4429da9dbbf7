package com.candy.app.main.alert

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.laidian.round.show.R

/** Tells the user the ringtone (50), call show (51) or wallpaper (52) is set. */
object SettingSuccessAlert {
    fun show(activity: AppCompatActivity, type: Int): Dialog {
        val message = when (type) {
            50 -> R.string.feed_success_ring
            51 -> R.string.feed_success_call_show
            52 -> R.string.feed_success_wallpaper
            else -> R.string.set_success
        }
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.feed_ok, null)
            .show()
    }
}
