/*
 * Logs under the category "video". The resource events attach the video id and the from value
 * through json; swipe and close carry nothing extra.
 */
package app.track

import cm.lib.utils.UtilsLog
import org.json.JSONObject

/** Events of the video items (id is the video's, from the feed it was shown in). */
object VideoStat {
    /**
     * For example, id "12" from "recommend" gives {"id":"12","from":"recommend"}.
     */
    private fun json(id: String, from: String) = JSONObject().put("id", id).put("from", from)
    fun dataRecordSwipFinish() = UtilsLog.log("video", "swipe", null)
    fun evt_resource_close() = UtilsLog.log("video", "evt_resource_close", null)
    fun evt_resource_voice(from: String) = UtilsLog.log("video", "evt_resource_voice", JSONObject().put("from", from))
    fun evt_resource_download(id: String, from: String) = UtilsLog.log("video", "evt_resource_download", json(id, from))
    fun evt_resource_set_wallpaper(id: String, from: String) = UtilsLog.log("video", "evt_resource_set_wallpaper", json(id, from))
    fun evt_resource_set_qiangling(id: String, from: String) = UtilsLog.log("video", "evt_resource_set_qiangling", json(id, from))
    /**
     * Both collection calls take from before id but pass them to json in its own order, so the
     * keys match the other events.
     */
    fun evt_resource_collection(from: String, id: String) = UtilsLog.log("video", "evt_resource_collection", json(id, from))
    fun evt_resource_collection_cancel(from: String, id: String) = UtilsLog.log("video", "evt_resource_collection_cancel", json(id, from))
}
