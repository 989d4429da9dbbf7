/*
 * Holds a name and two actions that are set before OpenPermissionDialog is built. confirm() and
 * cancel() run whichever action was set last, or nothing by default.
 */
package app.video.dialog

/** What an OpenPermissionDialog says (the setting's name) and does on confirm and cancel. */
class OpenPermissionConfig {
    private var name = ""
    private var confirmClick: () -> Unit = {}
    private var cancelClick: () -> Unit = {}

    fun setName(name: String) {
        this.name = name
    }

    fun getName() = name

    fun setOnConfirmClick(l: () -> Unit) {
        confirmClick = l
    }

    fun setOnCancelClick(l: () -> Unit) {
        cancelClick = l
    }

    fun confirm() = confirmClick()

    fun cancel() = cancelClick()
}
