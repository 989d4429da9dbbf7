/*
 * The action becomes the event name, and an empty action is logged as "show". The type goes along
 * as extra data.
 */
package app.track

import cm.lib.utils.UtilsLog
import org.json.JSONObject

/** Events of the double-gold dialog; an empty action is its showing. */
object DoubleGoldStat {
    fun log(type: Int, action: String) = UtilsLog.log("double_gold", action.ifEmpty { "show" }, JSONObject().put("type", type))
}
