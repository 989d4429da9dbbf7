/*
 * Each engine reads the stored path when its surface appears and prepares a muted, looping
 * MediaPlayer on that surface without blocking. The video plays only while the wallpaper is
 * visible. The player is released when the surface or the engine goes away.
 */
package app.core.setting

import android.content.Context
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/** The live wallpaper: plays the video SettingManager stored, looping and muted. */
class VideoWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null
        // MediaPlayer may only start or pause once it is prepared, so visibility changes wait for
        // this flag.
        private var prepared = false

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            val path = getSharedPreferences(SettingManager.PREFS, Context.MODE_PRIVATE).getString(SettingManager.KEY_WALLPAPER, null)
            // With no stored path or a deleted file, the surface stays blank and no player exists.
            if (path == null || !File(path).exists()) return
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                setDataSource(path)
                isLooping = true
                setVolume(0f, 0f)
                setOnPreparedListener {
                    prepared = true
                    // The wallpaper may already be hidden when preparing ends, so playback starts
                    // only if it is still visible.
                    if (isVisible) it.start()
                }
                prepareAsync()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Until prepared there is nothing to play; onPrepared starts it when visible.
            val p = player?.takeIf { prepared } ?: return
            if (visible) p.start() else p.pause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // The player is released before super, so it stops drawing to a surface that is going
            // away.
            release()
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            release()
            super.onDestroy()
        }

        private fun release() {
            player?.release()
            player = null
            // Reset so that later visibility changes do nothing until a new player is prepared.
            prepared = false
        }
    }
}
