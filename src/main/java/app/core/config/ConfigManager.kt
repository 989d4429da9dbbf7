/*
 * Every getter looks up the resource's entry name in the "config" preferences. When no entry is
 * stored, it falls back to the value compiled into the resources.
 */
package app.core.config

import android.content.Context
import app.core.MyFactory
import com.laidian.round.show.R

/** The app's settings: res/values/config.xml's defaults, overridden by the "config" preferences (keyed by resource name). */
class ConfigManager {
    private fun prefs() = MyFactory.application.getSharedPreferences("config", Context.MODE_PRIVATE)

    /**
     * getResourceEntryName drops the package and type, so R.bool.ad_enabled is read under the key
     * "ad_enabled".
     */
    private fun key(resId: Int) = MyFactory.application.resources.getResourceEntryName(resId)

    fun getBoolean(resId: Int) = prefs().getBoolean(key(resId), MyFactory.application.resources.getBoolean(resId))

    fun getInt(resId: Int) = prefs().getInt(key(resId), MyFactory.application.resources.getInteger(resId))

    fun getString(resId: Int): String = prefs().getString(key(resId), null) ?: MyFactory.application.getString(resId)

    fun isAdEnabled() = getBoolean(R.bool.ad_enabled)

    fun isSimpleMode() = getBoolean(R.bool.simple_mode)
}
