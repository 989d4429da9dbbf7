/*
 * Combines CallShowPermission.granted with the two special-access checks that exist from API 23
 * on.
 */
package app.core.permission

import android.os.Build
import android.provider.Settings
import app.core.MyFactory
import app.util.CallShowPermission

/** Whether every permission a call show needs is granted. */
class PermissionManager {
    companion object {
        /**
         * Each read asks MyFactory, which returns the same cached object every time.
         */
        val instance: PermissionManager
            get() = MyFactory.sInstance.createInstance(PermissionManager::class.java) as PermissionManager
    }

    /** The runtime ones, plus drawing over apps and writing settings (API 23+). */
    fun hasAllPermission(): Boolean {
        val app = MyFactory.application
        // Below API 23 the special-access checks are skipped and the runtime result alone decides.
        return CallShowPermission.granted(app) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            (Settings.canDrawOverlays(app) && Settings.System.canWrite(app)))
    }
}
