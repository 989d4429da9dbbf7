package com.candy.app.core

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** A small event bus: observers are called on the main thread and dropped when their owner is destroyed. */
object Bus {
    private val observers = HashMap<String, MutableList<(Any?) -> Unit>>()
    private val handler = Handler(Looper.getMainLooper())

    fun observe(owner: LifecycleOwner, event: String, observer: (Any?) -> Unit) {
        observers.getOrPut(event) { ArrayList() }.add(observer)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_DESTROY) observers[event]?.remove(observer)
        })
    }

    fun post(event: String, value: Any? = null) {
        if (Looper.myLooper() == Looper.getMainLooper()) dispatch(event, value) else handler.post { dispatch(event, value) }
    }

    private fun dispatch(event: String, value: Any?) {
        observers[event]?.toList()?.forEach { it(value) }
    }
}
