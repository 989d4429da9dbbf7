package com.candy.app.bean

/**
 * One video of the feed. templateSource is the video's url; isCollect is 1 when it is a favourite,
 * 0 when not. An ad item (isAd) carries no video.
 */
class VideoBean(
    var id: String? = null,
    var templateSource: String? = null,
    var templateName: String? = null,
    var isCollect: Int? = null,
    var isAd: Boolean = false
)
