/*
 * Drives the home feed through MainActivity against the local feed server. It covers page type and
 * tag, ad slots in the adapter, and swipes that select, preload and count pages. It also covers
 * loading the next page at the end of the list, the error state and its retry, pausing while home
 * is hidden, praise and double-tap collecting, the notice bar and the watched mark. The adapter,
 * pager callbacks and listeners are reached through private fields, and each test starts from
 * TestEnv.setUp so managers and settings are fresh.
 */
package app.video.list

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import app.TestEnv
import app.TestEnv.field
import app.TestEnv.playing
import app.TestEnv.waitFor
import app.core.MyFactory
import app.core.page.PageStateManager
import app.core.video.VideoListener
import app.core.video.VideoManager
import app.core.video.VideoType
import com.candy.app.bean.VideoBean
import com.laidian.round.show.R
import org.robolectric.Shadows.shadowOf
import app.media.player.VideoDownloadManager
import app.video.list.adapter.dk.VideoAdapter
import com.dueeeke.videoplayer.player.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.candy.app.main.MainActivity
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    private fun adapter(fragment: VideoListFragment) = fragment.field<VideoAdapter>("adapter")

    /** A finger's swipe up over the pager, to the next page. */
    private fun drag(pager: ViewPager2) {
        val start = SystemClock.uptimeMillis()
        // The finger starts at 80% of the pager height and moves up 12% per step over five moves
        // 10 ms apart, ending at 20%. That is long and fast enough for ViewPager2 to settle on the
        // next page.
        fun touch(action: Int, step: Int) =
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 10L * step, action, pager.width / 2f, pager.height * (0.8f - 0.12f * step), 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..5) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 5)
    }

    @Test
    fun startOpensTheHomeFeed() {
        TestEnv.setUp()
        val (_, fragment) = TestEnv.home()
        assertEquals(PageType.HOME_TYPE, fragment.field("pageType"))
        assertEquals(VideoType.ALL, fragment.field("videoTag"))
    }

    @Test
    fun homeFeedPutsAnAdAfterEveryFourthVideoAndPlaysTheFirst() {
        TestEnv.setUp()
        val (controller, fragment) = TestEnv.home()
        val adapter = adapter(fragment)
        // With ten videos per page and an ad after every fourth, the slots fall at positions 4 and
        // 9: four videos, an ad, four more, an ad, then the last two, twelve items in all.
        assertEquals(listOf(4, 9), (0 until adapter.itemCount).filter { adapter.getItem(it).isAd })
        assertEquals(12, adapter.itemCount)
        assertEquals(adapter.getItem(0).templateSource, playing(controller.get().window.decorView)!!.url)
        // The feed's video links point back at the local server's files path.
        assertTrue(adapter.getItem(0).templateSource!!.startsWith(TestEnv.serverUrl + "/files/"))
    }

    @Test
    fun adsOffLeaveNoPlaceholders() {
        TestEnv.setUp("ad_enabled" to false)
        val adapter = adapter(TestEnv.home().second)
        assertEquals(10, adapter.itemCount)
        assertFalse((0 until 10).any { adapter.getItem(it).isAd })
    }

    @Test
    fun swipePlaysTheSelectedPageCountsForwardSwipesAndPreloadsTheNext() {
        TestEnv.setUp()
        val (controller, fragment) = TestEnv.home()
        val decor = controller.get().window.decorView
        val pager = fragment.viewBinding.viewPager
        val adapter = adapter(fragment)
        ShadowLog.clear()
        drag(pager)
        waitFor { playing(decor)?.url == adapter.getItem(1).templateSource }
        assertEquals(1, ShadowLog.getLogsForTag("UtilsLog").count { it.msg == "recommend swipe" })
        val next = adapter.getItem(2).templateSource!!
        // Selecting page 1 starts downloading the video of page 2 in the background.
        waitFor { VideoDownloadManager.instance.isDownloaded(next) }

        // Selecting the playing page again does not restart it.
        val player = playing(decor)!!
        player.pause()
        // Calling the pager's registered callback directly selects the current page again without
        // a swipe.
        pager.field<ViewPager2.OnPageChangeCallback>("mExternalPageChangeCallbacks").onPageSelected(1)
        waitFor { true }
        assertEquals(VideoView.STATE_PAUSED, player.currentPlayState)

        drag(pager)
        // Once preloaded, the next page plays from the downloaded local file instead of the remote
        // url.
        waitFor { playing(decor)?.url == VideoDownloadManager.instance.getFilePath(next) }
    }

    @Test
    fun bindingTheLastItemLoadsAnotherPageThatReplacesTheListAndPlaysFromZero() {
        TestEnv.setUp()
        val (controller, fragment) = TestEnv.home()
        val adapter = adapter(fragment)
        val first = adapter.getItem(0).id
        // Jumping to position 8 does not load more: the list still starts with the same first
        // video.
        fragment.viewBinding.viewPager.setCurrentItem(8, false)
        waitFor { true }
        assertEquals(first, adapter.getItem(0).id)
        // Swiping on binds the last item, which loads the next page. That page replaces the list
        // instead of being appended, so item 0 changes and playback restarts at position 0.
        drag(fragment.viewBinding.viewPager)
        waitFor { adapter.getItem(0).id != first }
        waitFor { playing(controller.get().window.decorView)?.url == adapter.getItem(0).templateSource }
    }

    @Test
    fun aFailedLoadShowsTheErrorStateWhoseRetryLoadsAgain() {
        // With nothing serving the feed at this address, the first load fails and the error state
        // shows.
        TestEnv.setUp("server_url" to "http://127.0.0.1:9")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragment = controller.get().supportFragmentManager.fragments[0] as VideoListFragment
        waitFor { fragment.stateView.visibility == View.VISIBLE }
        // The setting is pointed back at the real server before the retry, which shows that a
        // retry reads the server url again.
        TestEnv.set("server_url" to TestEnv.serverUrl)
        TestEnv.find(fragment.stateView, Button::class.java)[0].performClick()
        waitFor { playing(controller.get().window.decorView) }
        assertEquals(View.GONE, fragment.stateView.visibility)
    }

    @Test
    fun homePausesWhenHiddenAndResumesOrStartsThePendingVideoWhenShown() {
        TestEnv.setUp()
        // The activity is created and started but not resumed: the items load, yet nothing plays
        // until resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val fragment = controller.get().supportFragmentManager.fragments[0] as VideoListFragment
        waitFor { adapter(fragment).itemCount > 0 }
        assertNull(playing(controller.get().window.decorView))
        controller.resume().visible()
        val player = waitFor { playing(controller.get().window.decorView) }
        val pages = MyFactory.sInstance.createInstance(PageStateManager::class.java) as PageStateManager
        // setHomeVisible takes effect at once: the player is paused and resumed without running
        // the looper.
        pages.setHomeVisible(false)
        assertEquals(VideoView.STATE_PAUSED, player.currentPlayState)
        pages.setHomeVisible(true)
        assertEquals(VideoView.STATE_PLAYING, player.currentPlayState)
    }

    @Test
    fun praiseTogglesTheFavouriteADoubleTapNeverUncollectsAndARefusalChangesNothing() {
        TestEnv.setUp()
        val (controller, fragment) = TestEnv.home()
        val item = TestEnv.item(controller.get().window.decorView)
        val bean = adapter(fragment).getItem(0)
        // Records the success flag of every collect change, in order.
        val results = ArrayList<Boolean>()
        (MyFactory.sInstance.createInstance(VideoManager::class.java) as VideoManager).addListener(object : VideoListener {
            override fun onCollectChanged(id: String, type: Int, success: Boolean) {
                results += success
            }
        })
        val praise = item.findViewById<View>(R.id.ll_praise)!!
        praise.performClick()
        waitFor { results.size == 1 }
        assertEquals(1, bean.isCollect)
        assertEquals("Liked", item.findViewById<TextView>(R.id.tv_praise)!!.text.toString())
        // Two quick taps on the page make a double tap. On a collected video it makes no request,
        // so results stays at one until the praise tap below.
        item.performClick()
        item.performClick()
        praise.performClick()
        waitFor { results.size == 2 }
        assertEquals(0, bean.isCollect)
        item.performClick()
        item.performClick()
        waitFor { results.size == 3 }
        assertEquals(1, bean.isCollect)

        // The server refuses a video it does not know: the listener reports false and isCollect
        // stays 0.
        val unknown = VideoBean("unknown", isCollect = 0)
        // The listener is held in a lazy delegate, so its backing field carries the $delegate
        // suffix.
        fragment.field<Lazy<VideoAdapter.OnItemListener>>("adapterListener\$delegate").value.onItemClick(praise, unknown)
        waitFor { results.size == 4 }
        assertEquals(listOf(true, true, true, false), results)
        assertEquals(0, unknown.isCollect)
    }

    @Test
    fun theNoticeBarSetsTheCurrentVideoAsCallShowOnTheResumedPageOnly() {
        TestEnv.setUp()
        val (controller, fragment) = TestEnv.home()
        // While the activity is paused, a tap on the notice bar requests no permission. After
        // resume, the same tap starts the call show permission request.
        controller.pause()
        fragment.viewBinding.noticeView.performClick()
        waitFor { true }
        assertNull(shadowOf(controller.get()).lastRequestedPermission)
        controller.resume()
        fragment.viewBinding.noticeView.performClick()
        waitFor { shadowOf(controller.get()).lastRequestedPermission }
    }

    @Test
    fun aVideoWatchedForTheSetTimeIsMarkedAndOneLeftEarlierIsNot() {
        // One second of watching is enough to mark a video as watched.
        TestEnv.setUp("watch_seconds" to 1)
        val (controller, fragment) = TestEnv.home()
        val decor = controller.get().window.decorView
        val first = TestEnv.item(decor)
        waitFor { first.findViewById<View>(R.id.tv_watched)!!.visibility == View.VISIBLE }
        drag(fragment.viewBinding.viewPager)
        waitFor { TestEnv.item(decor) != first }
        val second = TestEnv.item(decor)
        // The second page is left at once, before its second passes, so its mark stays hidden.
        drag(fragment.viewBinding.viewPager)
        waitFor { TestEnv.item(decor) != second }
        assertEquals(View.GONE, second.findViewById<View>(R.id.tv_watched)!!.visibility)
    }
}
