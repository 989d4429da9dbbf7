/*
 * Fills the message with the config's name and wires the buttons straight to config.confirm() and
 * config.cancel(). Dismissing with back or an outside touch runs neither of them.
 */
package com.candy.app.main.alert

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.video.dialog.OpenPermissionConfig
import com.laidian.round.show.R

/** Asks the user to open the app's permissions so the setting named by [config] can be made. */
class OpenPermissionDialog(config: OpenPermissionConfig, activity: AppCompatActivity) : AlertDialog(activity) {
    init {
        setTitle(R.string.feed_open_permission_title)
        setMessage(activity.getString(R.string.feed_open_permission_message, config.getName()))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.feed_open)) { _, _ -> config.confirm() }
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel)) { _, _ -> config.cancel() }
    }
}
