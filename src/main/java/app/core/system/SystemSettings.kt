package app.core.system

import android.provider.Settings
import androidx.fragment.app.Fragment
import base.utils.PermissionUtils

/** System settings the app asks to change. */
object SystemSettings {
    /** Opens the modify-system-settings page for this app; the result goes to [fragment]. */
    fun requestWriteSettings(fragment: Fragment, requestCode: Int) =
        fragment.startActivityForResult(PermissionUtils.pageIntent(Settings.ACTION_MANAGE_WRITE_SETTINGS, false), requestCode)
}
