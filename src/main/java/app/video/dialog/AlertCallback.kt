/*
 * Both methods have empty defaults, so implementers override only what they need.
 */
package app.video.dialog

/** Hears an alert's buttons: confirm (with the alert's type code) or cancel. */
interface AlertCallback {
    fun onConfirm(alertType: Int) {}
    fun cancel() {}
}
