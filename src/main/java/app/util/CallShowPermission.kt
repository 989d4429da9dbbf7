/*
 * Checks the contacts and phone-state permissions together. When any is missing, it adds a
 * headless fragment to the activity that shows the system dialog and then runs the caller's
 * continuation. The continuation runs whether the user grants or denies, so code inside it must
 * call granted() again to learn the outcome. The fragment holds the continuation in memory only
 * and removes itself right after the answer.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Asks for the runtime permissions a call show needs, then goes on whatever the answer. */
object CallShowPermission {
    /**
     * granted() is true only when all three are held, and request() asks for the whole array in
     * one dialog.
     */
    val PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE)

    fun granted(context: Context) =
        PERMISSIONS.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Calls [then] at once when all are granted, else after the system's permission dialog. */
    fun request(activity: AppCompatActivity, then: () -> Unit) {
        // Returning here means no fragment is added when nothing is missing.
        if (granted(activity)) return then()
        val fragment = RequestFragment()
        fragment.then = then
        activity.supportFragmentManager.beginTransaction().add(fragment, "call_show_permission").commit()
    }

    /** Headless: asks once, passes the answer on to `then` and removes itself. */
    class RequestFragment : Fragment() {
        var then: (() -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A non-null state means the fragment was recreated with a request already pending, so
            // asking again would show a second dialog.
            if (savedInstanceState == null) requestPermissions(PERMISSIONS, 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            // Runs for any request code and any grant results, denied ones included.
            then?.invoke()
            requireFragmentManager().beginTransaction().remove(this).commit()
        }
    }
}
