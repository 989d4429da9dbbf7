/*
 * Implemented by screens that register with CallShowManager.addListener. onContactsLoaded may
 * receive null when no contacts have been chosen yet.
 */
package app.core.callshow

import com.candy.app.bean.CallShowContact

/** Told (on the main thread) about call-show changes and the chosen contacts. */
interface CallShowListener {
    fun onContactRenamed(contactId: String?, newName: String)
    fun onCallShowChanged()
    fun onContactsLoaded(callShowContacts: List<CallShowContact>?)
}
