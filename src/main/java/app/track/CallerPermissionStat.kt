/*
 * Logs "alert_show" under "caller_permission" with no extra data.
 */
package app.track

import cm.lib.utils.UtilsLog

/** Events of the call-show permission alert. */
object CallerPermissionStat {
    fun onAlertShow() = UtilsLog.log("caller_permission", "alert_show", null)
}
