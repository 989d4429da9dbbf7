package com.candy.app.main.alert

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.video.dialog.AlertCallback
import com.laidian.round.show.R

/**
 * Says the permission that a setting needs is missing (ringtone 50, call show 51, wallpaper 52);
 * confirm calls onConfirm(type), cancel calls cancel().
 */
class VideoSettingAlert private constructor(activity: AppCompatActivity, type: Int) : AlertDialog(activity) {

    private var callback: AlertCallback? = null

    init {
        setTitle(R.string.feed_permission_missing_title)
        setMessage(activity.getString(when (type) {
            50 -> R.string.feed_write_settings_missing
            51 -> R.string.feed_call_show_permission_missing
            else -> R.string.feed_permission_missing
        }))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.feed_go_settings)) { _, _ -> callback?.onConfirm(type) }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.feed_cancel)) { _, _ -> callback?.cancel() }
        setOnCancelListener { callback?.cancel() }
    }

    fun setCallback(cb: AlertCallback) {
        callback = cb
    }

    fun setPermissionCallback(cb: AlertCallback) {
        callback = cb
    }

    companion object {
        /** Shows the alert; null when the activity is finishing and cannot show it. */
        fun show(activity: AppCompatActivity, type: Int): VideoSettingAlert? {
            if (activity.isFinishing) return null
            return VideoSettingAlert(activity, type).apply { show() }
        }
    }
}
