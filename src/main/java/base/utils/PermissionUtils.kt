/*
 * Each opener builds its intent with pageIntent, which targets this app through a package: URI and
 * adds NEW_TASK when asked. It then starts the page for a result, so the caller's onActivityResult
 * hears when the user comes back with the given request code. openPermissionPage takes requestCode
 * before newTask, while the other two take it after. Because the two parameters have different
 * types, a swapped call does not compile.
 */
package base.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.core.MyFactory

/** Opens the system pages where the user grants the app's permissions, each for a result. */
object PermissionUtils {
    /** The app's details page (its runtime permissions). */
    fun openPermissionPage(fragment: Fragment, requestCode: Int, newTask: Boolean) =
        fragment.startActivityForResult(pageIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, newTask), requestCode)

    /** The draw-over-other-apps page. */
    fun openAutoStartPage(fragment: Fragment, newTask: Boolean, requestCode: Int) =
        fragment.startActivityForResult(pageIntent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, newTask), requestCode)

    /** The modify-system-settings page. */
    fun openSettingPage(activity: Activity, newTask: Boolean, requestCode: Int) =
        activity.startActivityForResult(pageIntent(Settings.ACTION_MANAGE_WRITE_SETTINGS, newTask), requestCode)

    /** The settings page [action] for this app's package. */
    fun pageIntent(action: String, newTask: Boolean) =
        Intent(action, Uri.parse("package:" + MyFactory.application.packageName)).apply {
            // For example, a package name of a.b gives the URI package:a.b.
            if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}
