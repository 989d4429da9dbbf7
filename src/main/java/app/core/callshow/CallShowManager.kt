/*
 * Applies a downloaded video as a ringtone, either phone-wide or per contact through the contacts
 * provider, and as a call show in the "callshow" preferences, then tells the listeners. Each
 * broadcast goes through HandlerUtils.runOnMain over a copy of the listener list, so a listener
 * may unregister during its own callback. The chosen contacts are held only in memory: setContacts
 * replaces and broadcasts them, while addListener hands the current value straight to the new
 * listener.
 */
package app.core.callshow

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.MyFactory
import base.utils.HandlerUtils
import com.candy.app.bean.CallShowContact
import java.io.File
import java.io.FileNotFoundException

/** The call show (the video on incoming calls, for all or per contact, optionally as ringtone) in the "callshow" prefs; keeps the chosen contacts. */
class CallShowManager {
    private val listeners = ArrayList<CallShowListener>()
    /**
     * Stays null until setContacts runs. It holds a copy, so later edits to the caller's list do
     * not show up here.
     */
    private var contacts: List<CallShowContact>? = null

    private fun prefs() = MyFactory.application.getSharedPreferences("callshow", Context.MODE_PRIVATE)

    /** Adds [listener] until [owner] is destroyed, and gives it the chosen contacts at once. */
    fun addListener(owner: LifecycleOwner, listener: CallShowListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
        // On ON_DESTROY the listener leaves the list, so a destroyed screen gets no more
        // callbacks.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) listeners.remove(listener)
        })
        // This call is made directly on the caller's thread, not through onMain.
        listener.onContactsLoaded(contacts)
    }

    /** Throws when the file or a contact is missing. Any thread. */
    fun setCallShow(isCallShow: Boolean, isRing: Boolean, contacts: List<CallShowContact>?, name: String, path: String?) {
        // path is nullable because the caller passes VideoDownloadManager.getFilePath's result as is.
        val file = path?.let { File(it) }?.takeIf { it.exists() } ?: throw FileNotFoundException(path)
        val resolver = MyFactory.application.contentResolver
        if (isRing) {
            val ringtone = Uri.fromFile(file).toString()
            // Null or empty contacts means the phone-wide ringtone is set. Otherwise only each
            // listed contact's CUSTOM_RINGTONE changes.
            if (contacts.isNullOrEmpty()) {
                // putString returns false when nothing was written. check turns that into
                // IllegalStateException, so the prefs and the listeners are skipped.
                check(Settings.System.putString(resolver, Settings.System.RINGTONE, ringtone)) { "Ringtone not written" }
            } else {
                val values = ContentValues().apply { put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtone) }
                for (contact in contacts) {
                    val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.contactId)
                    // Zero updated rows means the id matched no contact. The throw stops the loop
                    // with the earlier contacts already changed and no prefs written.
                    check(resolver.update(uri, values, null, null) > 0) { "No contact ${contact.contactId}" }
                }
            }
        }
        if (isCallShow) {
            // ever_set is recorded for global and per-contact call shows alike, which switches
            // getGuideType from 2 to 1.
            val edit = prefs().edit().putBoolean("ever_set", true)
            if (contacts.isNullOrEmpty()) {
                edit.putString("path", file.path).putString("name", name)
            } else {
                // The keys append the id: contactId "42" stores "path_42" and "name_42". The
                // global "path" and "name" stay untouched.
                contacts.forEach { edit.putString("path_" + it.contactId, file.path).putString("name_" + it.contactId, name) }
            }
            edit.apply()
        }
        // This is sent even when only the ringtone changed and isCallShow is false.
        onMain { it.onCallShowChanged() }
    }

    /** 2 (show the guide) until a call show was ever set, then 1. */
    fun getGuideType(): Int = if (prefs().getBoolean("ever_set", false)) 1 else 2

    fun setPermissionRequested(requested: Boolean) =
        prefs().edit().putBoolean("permission_requested", requested).apply()

    /** Keeps the contacts chosen in ContactListActivity. */
    fun setContacts(contacts: List<CallShowContact>) {
        this.contacts = contacts.toList()
        onMain { it.onContactsLoaded(this.contacts) }
    }

    private fun onMain(call: (CallShowListener) -> Unit) = HandlerUtils.runOnMain { ArrayList(listeners).forEach(call) }
}
