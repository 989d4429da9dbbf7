/*
 * Each function logs one event under the category "call_show" through UtilsLog.log. onSetCallShow
 * records both flags, under "call_show" and "ring".
 */
package app.track

import cm.lib.utils.UtilsLog
import org.json.JSONObject

/** Call-show events. */
object CallShowStat {
    fun onMoreGoldShow() = UtilsLog.log("call_show", "more_gold_show", null)
    /**
     * The action is stored unchanged under the key "action".
     */
    fun onMoreGoldAction(action: String) = UtilsLog.log("call_show", "more_gold_action", JSONObject().put("action", action))
    fun onSetCallShow(isCallShow: Boolean, isRing: Boolean) = UtilsLog.log("call_show", "set", JSONObject().put("call_show", isCallShow).put("ring", isRing))
    fun onSetSuccess() = UtilsLog.log("call_show", "set_success", null)
    fun onSetFailed() = UtilsLog.log("call_show", "set_failed", null)
}
