/*
 * Both methods are empty by default. value and type carry the setting codes 50, 51 or 52 that
 * SettingManager uses.
 */
package app.core.setting

/** Told (on the main thread) that a setting is done: [setSuccess] without ads, [showDialog] with gold. */
open class SettingListener {
    open fun setSuccess(value: Int) {}
    open fun showDialog(title: String, gold: Int, goldExtraRate: Int, type: Int, isDoubled: Boolean) {}
}
