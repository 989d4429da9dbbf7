/*
 * Logs "swipe" under "recommend" with no extra data.
 */
package app.track

import cm.lib.utils.UtilsLog

/** Events of the recommend feed. */
object RecommendStat {
    fun accurateRecommentSwipCount() = UtilsLog.log("recommend", "swipe", null)
}
