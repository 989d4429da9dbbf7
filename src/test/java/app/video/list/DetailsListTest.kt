/*
 * Tests the details mode of VideoListFragment, hosted alone in a bare AppCompatActivity over a
 * fixed list of ten videos. It covers where the pager starts once ad slots are placed before the
 * index, that the index survives recreation, how the stored mute is honoured, and when simple mode
 * lets a page play by itself. open builds a new activity on every call and keeps its controller so
 * recreate can use it.
 */
package app.video.list

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.TestEnv
import app.TestEnv.playing
import app.TestEnv.tap
import app.TestEnv.waitFor
import app.core.MyFactory
import app.core.setting.FromType
import app.core.setting.SettingManager
import app.core.video.VideoType
import com.candy.app.bean.VideoBean
import com.candy.app.main.MainActivity
import com.laidian.round.show.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsListTest {

    private val list = (0 until 10).map { VideoBean("v$it", "http://127.0.0.1:9/v$it.mp4", "Video $it", 0) }

    private lateinit var controller: ActivityController<AppCompatActivity>

    private fun open(index: Int, from: String = FromType.RECOMMEND.value): Pair<AppCompatActivity, VideoListFragment> {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the activity, because the fragment's layouts need
        // the app theme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = VideoListFragment.createWithList(list, index, VideoType.ALL, PageType.DETAILS_TYPE, true, from)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun aDetailsListPlaysTheGivenIndexPastTheAdsBeforeItAndBackLeaves() {
        TestEnv.setUp()
        val (activity, fragment) = open(5)
        val player = waitFor { playing(activity.window.decorView) }
        // With an ad after every fourth video, video 5 follows one ad slot at position 4, so it
        // sits at pager position 6.
        assertEquals(6, fragment.viewBinding.viewPager.currentItem)
        assertEquals(list[5].templateSource, player.url)
        // These videos can't be fetched: the wallpaper's failed download ends the setting.
        tap(activity, R.id.tv_item_set_wall)
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.set_failed) }
        assertEquals(View.GONE, fragment.viewBinding.settingLayout.visibility)
        tap(activity, R.id.iv_item_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecreatedDetailsPageKeepsItsListAndIndex() {
        TestEnv.setUp()
        open(5)
        controller.recreate()
        assertEquals(list[5].templateSource, waitFor { playing(controller.get().window.decorView) }.url)
    }

    @Test
    fun theStartIndexSkipsOnlyTheAdsBeforeItAndOnePastTheEndStaysAtZero() {
        TestEnv.setUp()
        // Video 3 comes before the first ad slot, so its position stays at 3. Video 8 follows two
        // slots (positions 4 and 9) and lands at 10.
        assertEquals(3, open(3).second.viewBinding.viewPager.currentItem)
        val (activity, fragment) = open(8)
        assertEquals(list[8].templateSource, waitFor { playing(activity.window.decorView) }.url)
        assertEquals(10, fragment.viewBinding.viewPager.currentItem)
        TestEnv.set("ad_enabled" to false)
        // With ads off no slots are inserted, so the position equals the index. Index 10 is one
        // past the ten videos, which leaves the pager at 0 with nothing playing.
        assertEquals(8, open(8).second.viewBinding.viewPager.currentItem)
        val (past, pastFragment) = open(10)
        waitFor { true }
        assertEquals(0, pastFragment.viewBinding.viewPager.currentItem)
        assertNull(playing(past.window.decorView))
    }

    @Test
    fun voiceFlipsTheStoredMuteWhichOnlyDetailsPagesHonour() {
        TestEnv.setUp()
        val settings = MyFactory.sInstance.createInstance(SettingManager::class.java) as SettingManager
        settings.setMute(true)
        val (activity, _) = open(0)
        val player = waitFor { playing(activity.window.decorView) }
        // Details pages apply the stored mute to their player when it starts.
        assertTrue(player.isMute)
        tap(activity, R.id.iv_item_voice)
        assertFalse(settings.isMute())
        assertFalse(player.isMute)
        settings.setMute(true)
        // The home feed is opened with mute stored again, yet it plays with sound and hides the
        // voice button.
        val home = TestEnv.home().first.get()
        assertFalse(playing(home.window.decorView)!!.isMute)
        assertEquals(View.GONE, TestEnv.item(home.window.decorView).findViewById<View>(R.id.iv_item_voice)!!.visibility)
    }

    @Test
    fun simpleModePlaysOnlyInPlayModeOneOrFromTheClassifySource() {
        // Simple mode with play mode 0 keeps the home feed from playing by itself, even after its
        // items are bound.
        TestEnv.setUp("simple_mode" to true, "play_mode" to 0)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.fragments[0] as VideoListFragment
        waitFor { fragment.viewBinding.viewPager.adapter!!.itemCount > 0 }
        waitFor { true }
        assertNull(playing(home.window.decorView))
        // The classify source plays despite play mode 0. After play mode is switched to 1, a newly
        // opened home feed plays too.
        val (activity, _) = open(0, FromType.CLASSIFY.value)
        waitFor { playing(activity.window.decorView) }
        TestEnv.set("play_mode" to 1)
        waitFor { playing(TestEnv.home().first.get().window.decorView) }
    }
}
