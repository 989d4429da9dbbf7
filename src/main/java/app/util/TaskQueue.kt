/*
 * The order comes from posting every task to one main-looper Handler, whose message queue runs
 * them first in, first out.
 */
package app.util

import android.os.Handler
import android.os.Looper

/** Runs the added tasks one after another, in order, on the main thread (callers may be anywhere). */
class TaskQueue private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun add(task: () -> Unit) {
        handler.post { task() }
    }

    companion object {
        fun create() = TaskQueue()
    }
}
