/*
 * Picks the message from the setting type and shows a dialog with one button at once, returning it
 * so the caller can dismiss it.
 */
package com.candy.app.main.alert

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.laidian.round.show.R

/** Tells the user the ringtone (50), call show (51) or wallpaper (52) is set. */
object SettingSuccessAlert {
    fun show(activity: AppCompatActivity, type: Int): Dialog {
        // Any other type, 0 for example, falls back to a general success message.
        val message = when (type) {
            50 -> R.string.title_ringtone_set
            51 -> R.string.title_callshow_set
            52 -> R.string.title_wallpaper_set
            else -> R.string.set_success
        }
        return AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
