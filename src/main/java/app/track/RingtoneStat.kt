/*
 * Three events under the category "ringtone", none with extra data: the alert was shown, confirmed
 * or cancelled.
 */
package app.track

import cm.lib.utils.UtilsLog

/** Events of the ringtone write-settings alert. */
object RingtoneStat {
    fun onSettingShow() = UtilsLog.log("ringtone", "setting_show", null)
    fun onSettingConfirm() = UtilsLog.log("ringtone", "setting_confirm", null)
    fun onSettingCancel() = UtilsLog.log("ringtone", "setting_cancel", null)
}
