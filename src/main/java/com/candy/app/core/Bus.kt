/*
 * Keeps a list of observers for each event name. post moves to the main thread, and dispatch calls
 * a copy of the list, so an observer may remove itself while it is being called. Each observe also
 * adds a lifecycle observer that removes that observer when its owner is destroyed.
 */
package com.candy.app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.utils.HandlerUtils

/** A small event bus: observers are called on the main thread and dropped when their owner is destroyed. */
object Bus {
    private val observers = HashMap<String, MutableList<(Any?) -> Unit>>()

    fun observe(owner: LifecycleOwner, event: String, observer: (Any?) -> Unit) {
        observers.getOrPut(event) { ArrayList() }.add(observer)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_DESTROY) observers[event]?.remove(observer)
        })
    }

    fun post(event: String, value: Any? = null) {
        HandlerUtils.runOnMain { dispatch(event, value) }
    }

    private fun dispatch(event: String, value: Any?) {
        observers[event]?.toList()?.forEach { it(value) }
    }
}
