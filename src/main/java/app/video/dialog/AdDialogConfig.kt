/*
 * Holds the values AdDialog reads when it is built. create() passes this config to AdDialog, whose
 * buttons call confirm or cancel with the clicked button's view.
 */
package app.video.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.candy.app.main.alert.AdDialog

/** A gold reward dialog's content (confirmText null: "Double gold"; showVideo: confirm plays a video reward). */
class AdDialogConfig(
    val title: String,
    val gold: Int,
    val confirmText: String? = null,
    val cancelable: Boolean = true,
    val confirm: (View) -> Unit = {},
    val cancel: (View) -> Unit = {},
    val showVideo: Boolean = false
) {
    fun create(activity: AppCompatActivity) = AdDialog(activity, this)
}
