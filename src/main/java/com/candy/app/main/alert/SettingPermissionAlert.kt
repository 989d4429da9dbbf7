/*
 * Built only through show(), which displays it at once. The caller then sets the callback, so the
 * handlers read the field when a button is clicked rather than when the dialog is built.
 */
package com.candy.app.main.alert

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.video.dialog.AlertCallback
import com.laidian.round.show.R

/** Says the write-settings permission is still missing; confirm calls onConfirm(0), cancel calls cancel(). */
class SettingPermissionAlert private constructor(activity: AppCompatActivity) : AlertDialog(activity) {
    private var callback: AlertCallback? = null

    init {
        setTitle(R.string.feed_open_permission_title)
        setMessage(activity.getString(R.string.feed_write_settings_missing))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.feed_open)) { _, _ -> callback?.onConfirm(0) }
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel)) { _, _ -> callback?.cancel() }
        // Back or an outside touch also reports cancel(), just as the button does.
        setOnCancelListener { callback?.cancel() }
    }

    fun setCallback(callback: AlertCallback) {
        this.callback = callback
    }

    companion object {
        /**
         * Returns the shown dialog so the caller can attach the callback.
         */
        fun show(activity: AppCompatActivity) = SettingPermissionAlert(activity).apply { show() }
    }
}
