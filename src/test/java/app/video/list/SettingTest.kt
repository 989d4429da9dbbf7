/*
 * Tests setting the current video as ringtone, live wallpaper or call show from the home feed. It
 * covers the permission prompts and their results, and the setting overlay while a download is
 * held. It checks what ends up in system settings and preferences, and the reward dialogs that
 * follow, which end in the permission dialog. It also covers the contacts chosen for a call show
 * and the dropping of a repeated permission dialog within half a second. Permissions are set
 * through Robolectric shadows of AppOpsManager, Settings and the application, and downloads are
 * held by a latch queued on the download manager's executor.
 */
package app.video.list

import android.app.Activity
import android.app.AppOpsManager
import android.os.Process
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.DialogInterface.BUTTON_POSITIVE
import android.database.MatrixCursor
import android.graphics.Color
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.TestEnv
import app.TestEnv.field
import app.TestEnv.press
import app.TestEnv.tap
import app.TestEnv.waitFor
import app.core.MyFactory
import app.core.setting.VideoWallpaperService
import app.media.player.VideoDownloadManager
import app.util.CallShowPermission
import com.candy.app.bean.VideoBean
import com.candy.app.main.MainActivity
import com.candy.app.main.contact.ContactListActivity
import com.candy.app.view.CallShowOptionView
import com.laidian.round.show.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    private val app get() = MyFactory.application

    /**
     * CompoundButton extends Button, so switches and check boxes are filtered out, which leaves
     * the plain action buttons in layout order.
     */
    private fun buttons(options: View) = TestEnv.find(options, Button::class.java).filter { it !is CompoundButton }

    /**
     * Null when no dialog has been shown or the latest dialog is not an AlertDialog.
     */
    private fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun fileUri(url: String) = Uri.fromFile(File(VideoDownloadManager.instance.getFilePath(url)!!)).toString()

    /** Holds the download worker until the returned latch opens, so a download is seen waiting. */
    private fun holdDownloads() = CountDownLatch(1).also { latch ->
        VideoDownloadManager.instance.field<ExecutorService>("executor").execute { latch.await() }
    }

    /**
     * Grants or refuses write-settings to this app through its app-op mode for the current uid and
     * package.
     */
    private fun writeSettings(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    @Test
    fun ringtoneAsksForWriteSettingsThenWaitsForTheDownloadAndSetsIt() {
        TestEnv.setUp("ad_enabled" to false)
        val (controller, fragment) = TestEnv.home()
        val activity = controller.get()
        writeSettings(false)
        // Without write access, the ringtone tap first shows a dialog whose positive button opens
        // the manage-write-settings page for a result.
        tap(activity, R.id.tv_item_set_ring_tone)
        press(BUTTON_POSITIVE)
        val request = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.action)
        // A cancelled result shows the refusal toast and leaves the dialog up, so the second press
        // below opens the page once more.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.unagree_permission), ShadowToast.getTextOfLatestToast())
        press(BUTTON_POSITIVE)
        val again = waitFor { shadowOf(activity).nextStartedActivityForResult }
        writeSettings(true)
        // The download is held before the granted result arrives, so the overlay can be seen while
        // the ringtone waits for its file.
        val hold = holdDownloads()
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, null)
        assertEquals(View.VISIBLE, fragment.viewBinding.settingLayout.visibility)
        hold.countDown()
        val url = fragment.field<VideoBean>("currentBean").templateSource!!
        waitFor { Settings.System.getString(app.contentResolver, Settings.System.RINGTONE) }
        // The ringtone becomes the uri of the downloaded file, and the overlay hides once it is
        // set.
        assertEquals(fileUri(url), Settings.System.getString(app.contentResolver, Settings.System.RINGTONE))
        assertEquals(View.GONE, fragment.viewBinding.settingLayout.visibility)
    }

    @Test
    fun wallpaperShowsTheSettingOverlayThenOpensTheChooserForTheAppsServiceWithTheVideo() {
        TestEnv.setUp()
        val (controller, fragment) = TestEnv.home()
        val activity = controller.get()
        val hold = holdDownloads()
        // The overlay shows until the download finishes. Then the chooser is started for the app's
        // wallpaper service, and the file path is saved under wallpaper_path in the setting
        // preferences.
        tap(activity, R.id.tv_item_set_wall)
        assertEquals(View.VISIBLE, fragment.viewBinding.settingLayout.visibility)
        hold.countDown()
        val chooser = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(activity, VideoWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        val url = fragment.field<VideoBean>("currentBean").templateSource!!
        assertEquals(VideoDownloadManager.instance.getFilePath(url),
            app.getSharedPreferences("setting", 0).getString("wallpaper_path", null))
        assertEquals(View.GONE, fragment.viewBinding.settingLayout.visibility)
        // Its doubled reward maps back to the wallpaper.
        waitFor { message() == app.getString(R.string.feed_gold, 100) }
        // The positive button of the 100-gold dialog doubles the reward to 200.
        press(BUTTON_POSITIVE)
        waitFor { message() == app.getString(R.string.feed_gold, 200) }
        press(BUTTON_POSITIVE)
        waitFor { message() == app.getString(R.string.feed_open_permission_message, app.getString(R.string.name_wallpaper)) }
    }

    @Test
    fun aSecondPermissionDialogWithinHalfASecondIsDropped() {
        TestEnv.setUp("ad_enabled" to false)
        writeSettings(true)
        val activity = TestEnv.home().first.get()
        // Each round taps ringtone with write access already granted, then waits for the success
        // alert and dismisses it. A permission dialog follows unless one was shown less than half
        // a second earlier.
        fun setRingtone() {
            tap(activity, R.id.tv_item_set_ring_tone)
            waitFor { message() == app.getString(R.string.title_ringtone_set) }
            TestEnv.dialog().dismiss()
            waitFor { true }
        }
        setRingtone()
        assertEquals(app.getString(R.string.feed_open_permission_message, app.getString(R.string.name_ring)), message())
        TestEnv.dialog().dismiss()
        waitFor { true }
        setRingtone()
        // The second round comes right after the first permission dialog, so its own permission
        // dialog is dropped and the success alert stays the latest dialog.
        assertEquals(app.getString(R.string.title_ringtone_set), message())
        // Advancing the looper clock by 500 ms lets the next permission dialog through again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        setRingtone()
        assertEquals(app.getString(R.string.feed_open_permission_message, app.getString(R.string.name_ring)), message())
    }

    /** Grants what a call show needs, taps its button and answers the runtime permission request. */
    private fun startCallShow(activity: MainActivity, granted: Boolean) {
        // Runtime permissions are granted only when granted is true, while the overlay and
        // write-settings permissions are set to match either way.
        if (granted) shadowOf(app).grantPermissions(*CallShowPermission.PERMISSIONS)
        ShadowSettings.setCanDrawOverlays(granted)
        writeSettings(granted)
        tap(activity, R.id.tv_set_call_show)
    }

    @Test
    fun callShowAsksPermissionsAndItsOptionDialogSetsTheVideoAndRingtoneForAll() {
        TestEnv.setUp()
        val (controller, fragment) = TestEnv.home()
        val activity = controller.get()
        startCallShow(activity, true)
        val options = fragment.field<CallShowOptionView>("optionView")
        assertTrue(options.isShown)
        // The option view shows its guide line, and its toggles use dark text with a luminance
        // under 0.5.
        assertTrue(TestEnv.find(options, TextView::class.java).any { it.text == app.getString(R.string.feed_option_guide) && it.isShown })
        TestEnv.find(options, CompoundButton::class.java).forEach { assertTrue(Color.luminance(it.currentTextColor) < 0.5f) }
        // The call show tip toast repeats while the options show: after reset a new one arrives.
        // Once the activity is paused, six idle seconds bring none.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_set_callshow_tip) }
        ShadowToast.reset()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_set_callshow_tip) }
        controller.pause()
        ShadowToast.reset()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertEquals(0, ShadowToast.shownToastCount())
        controller.resume()

        // The first action button sets the call show for everyone. It shows the success toast,
        // saves the file path under "path" in the callshow preferences, sets the same file as
        // ringtone and hides the options.
        buttons(options)[0].performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.set_success) }
        val path = VideoDownloadManager.instance.getFilePath(fragment.field<VideoBean>("currentBean").templateSource!!)!!
        assertEquals(path, app.getSharedPreferences("callshow", 0).getString("path", null))
        assertEquals(Uri.fromFile(File(path)).toString(), Settings.System.getString(app.contentResolver, Settings.System.RINGTONE))
        assertFalse(options.isShown)
    }

    @Test
    fun withoutPermissionsCallShowOpensTheOverlayPageAndOnReturnTheSettingsAlert() {
        TestEnv.setUp()
        val (controller, _) = TestEnv.home()
        val activity = controller.get()
        startCallShow(activity, false)
        val permission = shadowOf(activity).lastRequestedPermission
        // Refusing all three requested permissions (-1 is PERMISSION_DENIED) opens the overlay
        // permission page. Coming back cancelled shows the alert that permissions are missing.
        activity.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, IntArray(3) { -1 })
        val page = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.intent.action)
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.feed_call_show_permission_missing), message())
    }

    /**
     * Registered under the contacts authority: every query returns the same two rows, ids 7 and 9,
     * and every update succeeds and records its uri.
     */
    class Contacts : ContentProvider() {
        val updated = ArrayList<Uri>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "display_name")).apply { addRow(arrayOf("7", "Ann")); addRow(arrayOf("9", "Bob")) }
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 1.also { updated += uri }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, v: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun chosenContactsComeBackToTheFeedAndTheNextSetAppliesToThem() {
        TestEnv.setUp("ad_enabled" to false)
        val contacts = Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val (controller, fragment) = TestEnv.home()
        startCallShow(controller.get(), true)
        val options = fragment.field<CallShowOptionView>("optionView")
        // The second action button opens the contact list. Checking row 1 (Bob, id 9) and
        // confirming finishes that list.
        buttons(options)[1].performClick()
        val intent = shadowOf(controller.get()).nextStartedActivity
        val list = Robolectric.buildActivity(ContactListActivity::class.java, intent).setup().get()
        TestEnv.find(list.window.decorView, ListView::class.java)[0].setItemChecked(1, true)
        TestEnv.find(list.window.decorView, Button::class.java)[0].performClick()
        assertTrue(list.isFinishing)

        // Setting for all now applies only to the chosen contact: contact 9 is updated and its
        // path is saved under path_9.
        buttons(options)[0].performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.set_success) }
        assertEquals(listOf("9"), contacts.updated.map { it.lastPathSegment })
        assertTrue(app.getSharedPreferences("callshow", 0).contains("path_9"))
    }

    @Test
    fun rewardsAfterASettingSuccessAlertOrGoldWhoseDoubleOrMoreGoldEndsInThePermissionDialog() {
        // With ads off, a setting ends in its success alert. The second part starts again with ads
        // on, and the same setting then offers gold instead.
        TestEnv.setUp("ad_enabled" to false)
        writeSettings(true)
        val activity = TestEnv.home().first.get()
        tap(activity, R.id.tv_item_set_ring_tone)
        waitFor { message() == app.getString(R.string.title_ringtone_set) }

        TestEnv.setUp("ad_enabled" to true)
        val (controller, fragment) = TestEnv.home()
        tap(controller.get(), R.id.tv_item_set_ring_tone)
        waitFor { message() == app.getString(R.string.feed_gold, 100) }
        press(BUTTON_POSITIVE)
        waitFor { message() == app.getString(R.string.feed_gold, 200) }
        // Doubling stores 200 as the gold count in the user preferences.
        assertEquals(200, app.getSharedPreferences("user", 0).getInt("gold", 0))
        press(BUTTON_POSITIVE)
        waitFor { message() == app.getString(R.string.feed_open_permission_message, app.getString(R.string.name_ring)) }
        // Confirming the permission dialog opens the app's details page in system settings.
        press(BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, waitFor { shadowOf(controller.get()).nextStartedActivityForResult }.intent.action)

        // With the daily double limit at 0, the gold dialog's button offers more gold instead of
        // doubling. Pressing it restarts MainActivity with the new-task and clear-top flags.
        TestEnv.set("daily_double_limit" to 0)
        startCallShow(controller.get(), true)
        buttons(fragment.field<CallShowOptionView>("optionView"))[0].performClick()
        waitFor { message() == app.getString(R.string.feed_gold, 100) }
        assertEquals("▶ " + app.getString(R.string.take_more_gold), TestEnv.dialog().getButton(BUTTON_POSITIVE).text)
        press(BUTTON_POSITIVE)
        val home = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } }
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags)
    }
}
