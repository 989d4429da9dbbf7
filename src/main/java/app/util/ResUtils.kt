/*
 * Uses MyFactory.application for strings and short toasts, so neither needs an activity;
 * App.onCreate must have set it first.
 */
package app.util

import android.widget.Toast
import app.core.MyFactory

/** Strings and toasts from the application context. */
object ResUtils {
    fun getString(id: Int): String = MyFactory.application.getString(id)

    fun toast(text: String) = Toast.makeText(MyFactory.application, text, Toast.LENGTH_SHORT).show()
}
