/*
 * Adds the home feed fragment once, on first creation, and marks the home page visible to
 * PageStateManager between resume and pause.
 */
package com.candy.app.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.MyFactory
import app.core.page.PageStateManager
import app.core.video.VideoType
import app.video.list.PageType
import app.video.list.VideoListFragment
import base.event.PermissionObservable

/** The launcher: shows the home feed. */
class MainActivity : AppCompatActivity() {

    /**
     * Looked up through MyFactory on each access rather than stored in a field.
     */
    private val pageState: PageStateManager
        get() = MyFactory.sInstance.createInstance(PageStateManager::class.java) as PageStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the feed, so replacing it again would
        // build a new feed and drop the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, VideoListFragment.create(VideoType.ALL, PageType.HOME_TYPE))
                .commit()
        }
    }

    // After the fragments resume, so the feed's page listener hears that the home page shows.
    override fun onPostResume() {
        super.onPostResume()
        pageState.setHomeVisible(true)
        // Observers re-check permissions each time the activity comes back, for example from a
        // settings page.
        PermissionObservable.getInstance().notifyChanged()
    }

    override fun onPause() {
        super.onPause()
        pageState.setHomeVisible(false)
    }
}
