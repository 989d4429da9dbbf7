/*
 * Chooses the message by type and passes the same type back through onConfirm, so one callback can
 * open the right settings page. Type 52 has no case of its own and gets the fallback message.
 */
package com.candy.app.main.alert

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.video.dialog.AlertCallback
import com.laidian.round.show.R

/** Says the permission a setting (ringtone 50, call show 51, wallpaper 52) needs is missing; confirm calls onConfirm(type). */
class VideoSettingAlert private constructor(activity: AppCompatActivity, type: Int) : AlertDialog(activity) {
    private var callback: AlertCallback? = null

    init {
        setTitle(R.string.feed_open_permission_title)
        setMessage(activity.getString(when (type) {
            50 -> R.string.feed_write_settings_missing
            51 -> R.string.feed_call_show_permission_missing
            else -> R.string.unagree_permission
        }))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.feed_open)) { _, _ -> callback?.onConfirm(type) }
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel)) { _, _ -> callback?.cancel() }
        // Back or an outside touch also reports cancel().
        setOnCancelListener { callback?.cancel() }
    }

    /**
     * setCallback and setPermissionCallback both replace the one callback, so whichever is called
     * last wins.
     */
    fun setCallback(cb: AlertCallback) {
        callback = cb
    }

    fun setPermissionCallback(cb: AlertCallback) {
        callback = cb
    }

    /**
     * show() returns null for a finishing activity, so callers must check for null before setting
     * a callback.
     */
    companion object {
        /** Null when the activity is finishing. */
        fun show(activity: AppCompatActivity, type: Int) =
            if (activity.isFinishing) null else VideoSettingAlert(activity, type).apply { show() }
    }
}
