/*
 * Keeps one shared instance per class, built on first request with its no-argument constructor.
 * The lock makes concurrent first calls return the same object. application must be assigned
 * before any manager reads it.
 */
package app.core

import android.app.Application

/** Makes and keeps one instance of each manager class, so every caller shares the same one. */
class MyFactory {
    private val instances = HashMap<Class<*>, Any>()

    @Synchronized
    fun createInstance(clazz: Class<*>): Any =
        instances.getOrPut(clazz) { clazz.getDeclaredConstructor().newInstance() }

    companion object {
        @JvmField
        val sInstance = MyFactory()

        /** Set by App.onCreate; managers read it each time they need a context. */
        @JvmStatic
        lateinit var application: Application
    }
}
