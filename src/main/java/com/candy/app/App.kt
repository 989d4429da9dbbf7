/*
 * Stores itself in MyFactory.application at startup so the application-context helpers work.
 */
package com.candy.app

import android.app.Application
import app.core.MyFactory

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        MyFactory.application = this
    }
}
