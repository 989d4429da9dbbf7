package app.core.setting

/** Told (on the main thread) that a setting is done: [setSuccess] without ads, [showDialog] with gold. */
open class SettingListener {
    open fun setSuccess(value: Int) {}
    open fun showDialog(title: String, gold: Int, gold_extra_rate: Int, type: Int, isS: Boolean) {}
}
