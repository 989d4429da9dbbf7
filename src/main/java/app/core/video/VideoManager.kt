/*
 * Runs every request on one worker thread, so requests finish in the order they were sent and page
 * is never touched concurrently. get joins server_url and a path and returns the body only on HTTP
 * 200. parse turns the body's "list" array into VideoBean objects. Results are posted to the main
 * looper for a copy of the listener list. A listener can be tied to a LifecycleOwner so that it is
 * dropped on ON_DESTROY.
 */
package app.core.video

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.MyFactory
import app.core.config.ConfigManager
import com.candy.app.bean.VideoBean
import com.laidian.round.show.R
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/** Loads the feed page by page from the server and changes a video's collect state there; tells the listeners on the main thread. */
class VideoManager {
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<VideoListener>()
    /**
     * The map holds one observer per listener, so a repeated addLifecycleListener registers no
     * second one.
     */
    private val observers = HashMap<VideoListener, LifecycleEventObserver>()

    /** The next page to fetch; only the worker thread touches it. */
    private var page = 0
    private var callShowVideo: VideoBean? = null

    /** Fetches the next page; an error reports success = false and an empty list. */
    fun requestVideos(type: VideoType, isLoadMore: Boolean) = executor.execute {
        // page advances only when a page both downloads and parses: a first success asks page=0,
        // the next call page=1. A failure keeps the value, so a retry asks the same page.
        // isLoadMore is only echoed back to the listeners.
        val list = try {
            get("/videos?type=${type.name}&page=$page")?.let { parse(it) }?.also { page++ }
        } catch (e: Exception) {
            null
        }
        // The tag is the type's name, for example "ALL".
        handler.post { for (l in ArrayList(listeners)) l.onVideoListResult(list != null, list ?: emptyList(), type, isLoadMore, type.name) }
    }

    fun collectVideo(id: String, type: Int) = executor.execute {
        // Any 200 answer counts as success; the body is not looked at. The id is URL-encoded, so a
        // space or & cannot break the query.
        val success = try {
            get("/collect?id=${URLEncoder.encode(id, "UTF-8")}&type=$type") != null
        } catch (e: Exception) {
            false
        }
        handler.post { for (l in ArrayList(listeners)) l.onCollectChanged(id, type, success) }
    }

    fun addListener(l: VideoListener) {
        if (!listeners.contains(l)) listeners.add(l)
    }

    fun removeListener(l: VideoListener) {
        listeners.remove(l)
    }

    /** Adds the listener and removes it when the owner is destroyed. */
    fun addLifecycleListener(l: VideoListener, owner: LifecycleOwner) {
        addListener(l)
        if (observers.containsKey(l)) return
        // On destroy the observer removes itself from the owner's lifecycle and from the map, then
        // drops the listener.
        val observer = LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(l)?.let { source.lifecycle.removeObserver(it) }
                removeListener(l)
            }
        }
        observers[l] = observer
        owner.lifecycle.addObserver(observer)
    }

    /** Keeps the video now used as the call show. */
    fun saveCallShowVideo(bean: VideoBean) {
        callShowVideo = bean
    }

    /** The body of a GET to the server; null unless it answers 200. */
    private fun get(path: String): String? {
        // server_url is read on every request, so a stored override applies without a restart. The
        // path, which starts with "/", is appended as is.
        val server = (MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager).getString(R.string.server_url)
        val conn = URL(server + path).openConnection() as HttpURLConnection
        return try {
            // Connect and read are each limited to ten seconds. A timeout throws, and the callers'
            // catch blocks report it as a failure.
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000
            if (conn.responseCode == 200) conn.inputStream.bufferedReader().use { it.readText() } else null
        } finally {
            // Runs whether the body was read or the call failed, so the connection is released
            // either way.
            conn.disconnect()
        }
    }

    private fun parse(text: String): List<VideoBean> {
        // A body without a "list" array throws JSONException, which requestVideos reports as a
        // failed page.
        val array = JSONObject(text).getJSONArray("list")
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            // JSON null and absent keys both become Kotlin null rather than the string "null".
            fun str(key: String) = if (o.isNull(key)) null else o.getString(key)
            VideoBean(str("id"), str("templateSource"), str("templateName"), if (o.isNull("isCollect")) null else o.getInt("isCollect"))
        }
    }
}
