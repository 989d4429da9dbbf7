/*
 * Passes the category, the action and the optional JSON to UtilsLog.log unchanged.
 */
package app.track

import cm.lib.utils.UtilsLog
import org.json.JSONObject

/** Sends one analytics event. */
object EventReporter {
    fun report(category: String, action: String, json: JSONObject?) = UtilsLog.log(category, action, json)
}
