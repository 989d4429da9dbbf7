/*
 * Runs MainActivity on a 360 by 640 dp screen with native graphics, so the decor view really
 * renders. setup() takes the activity through create, start and resume, then TestEnv.waitFor
 * returns the player that TestEnv.playing finds in the window, and that player's grandparent is
 * read as the feed item whose text gets printed.
 */
package com.candy.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import app.TestEnv
import com.candy.app.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start under Robolectric (README: `mvn -q test -Dtest=Launch`): starts the stand-in
 * server, launches MainActivity, waits for the first video to play, prints the screen and saves
 * target/screen.png. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class Launch {

    @Test
    fun start() {
        TestEnv.setUp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        val player = TestEnv.waitFor { TestEnv.playing(decor) }
        // The cast throws unless the player sits exactly two levels inside a View.
        val item = player.parent.parent as View
        println("Home feed playing: ${player.url}")
        for (text in TestEnv.find(item, TextView::class.java).filter { it.isShown }) {
            // getResourceEntryName throws for a view without an id, so every shown TextView in the
            // item needs one.
            println("  ${text.resources.getResourceEntryName(text.id)}: ${text.text}")
        }
        // createBitmap throws on a zero width or height, so this relies on the window already
        // being laid out.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        TestEnv.file("screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
