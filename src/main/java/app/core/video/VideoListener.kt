/*
 * Both methods have empty default bodies, so an implementer overrides only the event it needs.
 */
package app.core.video

import com.candy.app.bean.VideoBean

/** Told by VideoManager, on the main thread, about loaded pages and collect changes. */
interface VideoListener {
    fun onVideoListResult(success: Boolean, videoList: List<VideoBean>, type: VideoType, isLoadMoreAction: Boolean, tag: String) {}
    fun onCollectChanged(id: String, type: Int, success: Boolean) {}
}
