package app.core.permission

import app.core.MyFactory
import app.core.config.ConfigManager
import com.laidian.round.show.R

/** Permission settings from the config. */
object PermissionConfig {
    /** True when the call show may skip the permission check. */
    fun isSkipCheck() = (MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager)
        .getBoolean(R.bool.skip_permission_check)
}
