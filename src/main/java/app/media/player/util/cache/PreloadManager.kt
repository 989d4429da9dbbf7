/*
 * Maps feed positions to urls. resumePreload downloads the neighbouring position's video through
 * VideoDownloadManager, and getPlayUrl then prefers the cached file. There is one instance, shared
 * through getInstance.
 */
package app.media.player.util.cache

import android.content.Context
import app.media.player.VideoDownloadManager

/** Knows each feed position's url; once a swipe settles it downloads the next one in the swipe direction, to play from the cache. */
class PreloadManager private constructor() {
    private val urls = HashMap<Int, String>()

    /** Registers the url shown at position (null clears it, e.g. for an ad). */
    fun addPreloadTask(url: String?, position: Int) {
        // Removing the entry leaves resumePreload nothing to fetch at that position.
        if (url == null) urls.remove(position) else urls[position] = url
    }

    /** The downloaded file's path when there is one, else the url itself ("" for null). */
    fun getPlayUrl(url: String?): String = url?.let { VideoDownloadManager.instance.getFilePath(it) ?: it } ?: ""

    /** Preloads start only in resumePreload, so a pause has nothing to stop. */
    @Suppress("UNUSED_PARAMETER")
    fun pausePreload(position: Int, isReverseScroll: Boolean) {}

    /** Downloads the registered video before position when isReverseScroll, else the one after it. */
    fun resumePreload(position: Int, isReverseScroll: Boolean) {
        // Position 5 targets 6 when scrolling forward and 4 in reverse. A neighbour with no
        // registered url does nothing.
        val url = urls[if (isReverseScroll) position - 1 else position + 1] ?: return
        val downloads = VideoDownloadManager.instance
        // download also ignores urls already in progress, so repeated settles start only one
        // transfer.
        if (!downloads.isDownloaded(url)) downloads.download(url)
    }

    companion object {
        private val instance = PreloadManager()

        /**
         * The context is ignored; every caller gets the same instance.
         */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun getInstance(context: Context?) = instance
    }
}
