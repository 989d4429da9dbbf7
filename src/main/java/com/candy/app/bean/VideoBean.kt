package com.candy.app.bean

/** One video of the feed: templateSource is its url, isCollect 1 when a favourite (else 0); an ad item (isAd) carries no video. */
class VideoBean(
    var id: String? = null,
    var templateSource: String? = null,
    var templateName: String? = null,
    var isCollect: Int? = null,
    var isAd: Boolean = false
) : java.io.Serializable
