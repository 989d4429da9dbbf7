package app

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.core.MyFactory
import com.dueeeke.videoplayer.player.VideoView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/** Starts the stand-in feed server once per test JVM and points the app's settings at it. */
object TestEnv {

    val serverUrl: String by lazy {
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("java", "stubs/server/FeedServer.java", "stubs/server/videos", "$port")
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = process.inputStream.bufferedReader().readLine()
        check(line != null && line.contains("listening")) { "server did not start: $line" }
        "http://127.0.0.1:$port"
    }

    /** A fresh app state: new managers, the given settings over config.xml's, the server's url. */
    fun setUp(vararg settings: Pair<String, Any>) {
        val instances = MyFactory::class.java.getDeclaredField("instances").apply { isAccessible = true }
        (instances.get(MyFactory.sInstance) as MutableMap<*, *>).clear()
        val editor = MyFactory.application.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
        editor.putString("server_url", serverUrl)
        for ((key, value) in settings) {
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        editor.commit()
    }

    /** Runs the main looper until [done] holds, letting worker threads answer in between. */
    fun <T> waitFor(seconds: Long = 10, done: () -> T?): T {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun <T : View> find(root: View, type: Class<T>): List<T> {
        val found = ArrayList<T>()
        if (type.isInstance(root)) found.add(type.cast(root))
        if (root is ViewGroup) for (i in 0 until root.childCount) found += find(root.getChildAt(i), type)
        return found
    }

    fun playing(root: View): VideoView<*>? =
        find(root, VideoView::class.java).firstOrNull { it.currentPlayState == VideoView.STATE_PLAYING }

    fun file(name: String) = File("target", name)
}
