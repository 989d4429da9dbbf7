/*
 * Resets the app before each test and supplies the Robolectric helpers the tests share. setUp
 * clears MyFactory's cached instances and the click throttle, then writes the config preferences
 * over a lazily started local feed server. Other helpers run the main looper until a condition
 * holds, find views by type, pick the page whose player is playing, tap with real touch events and
 * read private fields by reflection. home() and tap() depend on waitFor, which alternates looper
 * idling with short sleeps so that network and download threads can post back.
 */
package app

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.core.MyFactory
import app.video.list.VideoListFragment
import base.utils.ClickUtils
import com.candy.app.main.MainActivity
import com.dueeeke.videoplayer.player.VideoView
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Starts the stand-in feed server once per test JVM and points the app's settings at it. */
object TestEnv {

    val serverUrl: String by lazy {
        // Binding port 0 lets the OS pick a free port. The socket is closed again before the
        // server binds it.
        val port = ServerSocket(0).use { it.localPort }
        // 24 videos: pages of ten hold different videos until the third wraps around.
        val folder = file("videos").apply { mkdirs() }
        for (i in 10 until 34) File(folder, "video_$i.mp4").writeText("placeholder $i")
        val process = ProcessBuilder("java", "stubs/server/FeedServer.java", folder.path, "$port")
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Blocks until the server prints its first line, so no test asks for the feed before the
        // server listens. If the server crashes, the stream ends and readLine returns null, which
        // fails the check.
        val line = process.inputStream.bufferedReader().readLine()
        check(line != null && line.contains("listening")) { "server did not start: $line" }
        "http://127.0.0.1:$port"
    }

    /** A fresh app state: new managers, the given settings over config.xml's, the server's url. */
    fun setUp(vararg settings: Pair<String, Any>) {
        // Clearing the factory's cached instances means every manager created after this is new,
        // so no manager state carries over from an earlier test in the same JVM.
        val instances = MyFactory::class.java.getDeclaredField("instances").apply { isAccessible = true }
        (instances.get(MyFactory.sInstance) as MutableMap<*, *>).clear()
        // Each test's clock starts again, so the last click of an earlier test is forgotten.
        ClickUtils::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.set(null, null)
        set("server_url" to serverUrl, *settings)
    }

    fun set(vararg settings: Pair<String, Any>) {
        val editor = MyFactory.application.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
        for ((key, value) in settings) {
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        // commit writes synchronously, so the app reads the new values as soon as set returns.
        editor.commit()
    }

    /** Runs the main looper until [done] gives neither null nor false, letting worker threads answer in between. */
    fun <T> waitFor(seconds: Long = 10, done: () -> T?): T {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            // Each pass advances the paused main looper by 10 ms and runs the posts and delayed
            // tasks that are due. The sleep below gives background threads real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val result = done()
            // Both null and false count as not done, so a lambda may return either a view or a
            // Boolean. waitFor { true } runs the looper exactly once.
            if (result != null && result != false) return result
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(10)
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

    /** MainActivity on the home feed, once its first video plays. */
    fun home(): Pair<ActivityController<MainActivity>, VideoListFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { playing(controller.get().window.decorView) }
        return controller to controller.get().supportFragmentManager.fragments[0] as VideoListFragment
    }

    /** The page whose player plays now. */
    fun item(root: View): View = playing(root)!!.parent.parent as View

    /** A finger's tap at the centre of the playing page's view [id], dispatched from the window. */
    fun tap(activity: Activity, id: Int) {
        val view = item(activity.window.decorView).findViewById<View>(id)!!
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The events go through the decor view instead of performClick, so the pager and its
            // parents get the chance to intercept them, as they would with a finger.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        waitFor { true }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> Any.field(name: String): T {
        var type: Class<*>? = javaClass
        while (type != null) {
            // The search walks up the superclass chain because the field may be declared in a
            // parent class. The first class that declares the name wins, and a missing name fails
            // with the name as its message.
            type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(this) as T }
            type = type.superclass
        }
        error(name)
    }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun press(which: Int) = dialog().getButton(which).performClick()
}
