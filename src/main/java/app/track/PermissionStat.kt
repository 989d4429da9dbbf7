/*
 * All events use the category "permission". Only the dialog click carries data.
 */
package app.track

import cm.lib.utils.UtilsLog
import org.json.JSONObject

/** Events of the open-permission dialog and the settings alert. */
object PermissionStat {
    fun onOpenPermissionShow() = UtilsLog.log("permission", "open_permission_show", null)
    /**
     * confirm is logged as a JSON boolean under the key "confirm".
     */
    fun onOpenPermissionClick(confirm: Boolean) = UtilsLog.log("permission", "open_permission_click", JSONObject().put("confirm", confirm))
    fun onSettingConfirm() = UtilsLog.log("permission", "setting_confirm", null)
    fun onSettingCancel() = UtilsLog.log("permission", "setting_cancel", null)
}
