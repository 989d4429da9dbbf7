/*
 * One shared Observable. setChanged must come first, because notifyObservers does nothing unless
 * the changed flag is set.
 */
package base.event

import java.util.Observable

/** Tells its observers that permissions may have changed (MainActivity notifies on resume). */
class PermissionObservable private constructor() : Observable() {
    companion object {
        private val instance = PermissionObservable()

        @JvmStatic
        fun getInstance() = instance
    }

    fun notifyChanged() {
        setChanged()
        notifyObservers()
    }
}
