/*
 * Each setter applies a downloaded video and then runs onSet. Depending on ad_enabled, onSet
 * either pays set_gold and asks the listeners for the gold dialog, or reports a plain success. A
 * setter returns silently when the video is not in the download cache. Listener calls go through
 * HandlerUtils.runOnMain over a copy of the list.
 */
package app.core.setting

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.core.MyFactory
import base.utils.HandlerUtils
import app.core.config.ConfigManager
import app.core.user.UserManager
import app.media.player.VideoDownloadManager
import com.laidian.round.show.R
import java.io.File

/** The user's settings: mute, and a video as ringtone (type 50), call show (51) or wallpaper (52), each followed by the reward step. */
class SettingManager {
    companion object {
        /**
         * VideoWallpaperService reads the wallpaper path from this preferences file under
         * KEY_WALLPAPER.
         */
        const val PREFS = "setting"
        const val KEY_WALLPAPER = "wallpaper_path"
        private const val KEY_MUTE = "mute"
    }

    private val listeners = ArrayList<SettingListener>()

    private fun prefs() = MyFactory.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isMute() = prefs().getBoolean(KEY_MUTE, false)

    fun setMute(mute: Boolean) = prefs().edit().putBoolean(KEY_MUTE, mute).apply()

    /** The downloaded file of [url] becomes the phone's ringtone. */
    fun setRingtone(url: String) {
        // getFilePath is null until the video is downloaded. In that case nothing is written and
        // no listener is told.
        val path = VideoDownloadManager.instance.getFilePath(url) ?: return
        // From API 23 on, writing system settings needs the user's write-settings grant; without
        // it this call throws SecurityException.
        Settings.System.putString(MyFactory.application.contentResolver, Settings.System.RINGTONE, Uri.fromFile(File(path)).toString())
        onSet(50)
    }

    /** Stores the downloaded file of [url] for VideoWallpaperService and opens the live-wallpaper chooser. */
    fun setWallpaper(fragment: Fragment, url: String) {
        val path = VideoDownloadManager.instance.getFilePath(url) ?: return
        // The path must be stored before the chooser opens, because the service reads it when its
        // surface is created.
        prefs().edit().putString(KEY_WALLPAPER, path).apply()
        val component = ComponentName(MyFactory.application, VideoWallpaperService::class.java)
        // The extra preselects VideoWallpaperService in the system's live-wallpaper screen.
        fragment.startActivity(
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
        )
        // onSet runs right after the chooser opens and does not wait for the user's choice.
        onSet(52)
    }

    /** Called (from any thread) once CallShowManager has set a call show. */
    fun onCallShowSet() = onSet(51)

    fun addListener(l: SettingListener) {
        if (!listeners.contains(l)) listeners.add(l)
    }

    fun removeListener(l: SettingListener) {
        listeners.remove(l)
    }

    /** Gives the listeners the gold dialog of a [type] setting; RewardManager calls it with isDoubled = true. */
    fun notifyDialog(gold: Int, rate: Int, type: Int, isDoubled: Boolean) {
        // Type 51, from onCallShowSet, gets title_callshow_set. Any type other than 50, 51 or 52
        // gives an empty title.
        val titleId = when (type) {
            50 -> R.string.title_ringtone_set
            51 -> R.string.title_callshow_set
            52 -> R.string.title_wallpaper_set
            else -> null
        }
        val title = titleId?.let { MyFactory.application.getString(it) } ?: ""
        onMain { it.showDialog(title, gold, rate, type, isDoubled) }
    }

    // The reward step: with ads, set_gold goes to the user and a gold dialog follows; else a plain success.
    private fun onSet(type: Int) {
        val config = MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager
        // ad_enabled is read on every setting, so a stored preference override takes effect at
        // once.
        if (config.isAdEnabled()) {
            val gold = config.getInt(R.integer.set_gold)
            (MyFactory.sInstance.createInstance(UserManager::class.java) as UserManager).addGold(gold)
            // The first dialog passes gold_extra_rate with isDoubled false. For example, set_gold
            // 10 and a rate of 2 show 10 gold with an offered rate of 2.
            notifyDialog(gold, config.getInt(R.integer.gold_extra_rate), type, false)
        } else {
            onMain { it.setSuccess(type) }
        }
    }

    /**
     * The list is copied when the posted block runs, so a callback may unregister itself without
     * disturbing the loop.
     */
    private fun onMain(call: (SettingListener) -> Unit) = HandlerUtils.runOnMain { ArrayList(listeners).forEach(call) }
}
