/*
 * Shows the same toast as ResUtils.toast and also needs MyFactory.application set by App.onCreate.
 */
package base.utils

import android.widget.Toast
import app.core.MyFactory

/** Shows a short toast from the application context. */
object ToastHelper {
    fun show(text: String) = Toast.makeText(MyFactory.application, text, Toast.LENGTH_SHORT).show()
}
