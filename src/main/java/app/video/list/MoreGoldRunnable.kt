/*
 * Starts MainActivity from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
 * CLEAR_TOP finishes the activities above an existing MainActivity instead of stacking another
 * one.
 */
package app.video.list

import android.content.Intent
import app.core.MyFactory
import com.candy.app.main.MainActivity

/** Takes the user back to the home feed, where setting more videos earns more gold. */
object MoreGoldRunnable : Runnable {
    override fun run() {
        val app = MyFactory.application
        app.startActivity(Intent(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}
