/*
 * Each url maps to a fixed cache file, so "downloaded" simply means that file exists. Downloads
 * run one at a time on a single worker; each writes a .tmp file and renames it into place. The
 * in-flight set drops duplicate requests. Results are posted to the main looper for a copy of the
 * listener list.
 */
package app.media.player

import android.os.Handler
import android.os.Looper
import app.core.MyFactory
import java.io.File
import java.net.URL
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.Executors

/** Downloads videos into the cache dir ("videos", named by the url's MD5) on a worker thread; tells the listeners on the main thread. */
class VideoDownloadManager {
    interface DownloadListener {
        fun onDownloaded(url: String)
        fun onFailed()
    }

    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<DownloadListener>()
    /**
     * Synchronized because download adds urls from the caller's thread while the worker removes
     * them.
     */
    private val downloading = Collections.synchronizedSet(HashSet<String>())

    private fun fileOf(url: String): File {
        // An MD5 digest is 16 bytes, so the name is 32 lowercase hex characters followed by
        // ".mp4".
        val name = MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        return File(File(MyFactory.application.cacheDir, "videos"), "$name.mp4")
    }

    fun isDownloaded(url: String) = fileOf(url).exists()

    fun getFilePath(url: String) = fileOf(url).takeIf { it.exists() }?.absolutePath

    /** Starts the download unless it is running; an already downloaded url is reported at once. */
    fun download(url: String) {
        if (isDownloaded(url)) {
            // The result is posted rather than called directly, so listeners always hear it on the
            // main thread, after download has returned.
            handler.post { notify(url, true) }
            return
        }
        // add returns false when the url is already downloading. That second call then gets no
        // notice of its own.
        if (!downloading.add(url)) return
        executor.execute {
            val ok = try {
                val file = fileOf(url)
                file.parentFile?.mkdirs()
                // The partial .tmp file never counts as downloaded, because isDownloaded checks
                // only the final name.
                val temp = File(file.path + ".tmp")
                val conn = URL(url).openConnection().apply {
                    connectTimeout = 15_000
                    readTimeout = 15_000
                }
                conn.getInputStream().use { input -> temp.outputStream().use { input.copyTo(it) } }
                // The rename's boolean becomes ok, so a failed rename is reported through
                // onFailed.
                temp.renameTo(file)
            } catch (e: Exception) {
                false
            }
            // The url is removed before posting, so a listener reacting to onFailed can start the
            // download again.
            downloading.remove(url)
            handler.post { notify(url, ok) }
        }
    }

    private fun notify(url: String, ok: Boolean) {
        for (l in ArrayList(listeners)) if (ok) l.onDownloaded(url) else l.onFailed()
    }

    fun addListener(l: DownloadListener) {
        if (!listeners.contains(l)) listeners.add(l)
    }

    fun removeListener(l: DownloadListener) {
        listeners.remove(l)
    }

    companion object {
        val instance = VideoDownloadManager()
    }
}
