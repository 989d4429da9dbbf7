/*
 * Queries all contacts, sorted by display name, once in onCreate and shows their names in a
 * multiple-choice list. On confirm it passes the checked contacts to CallShowManager and finishes.
 * List rows and contacts share positions, which is how checked rows map back to contacts. The
 * contacts permission must already be granted before the query runs.
 */
package com.candy.app.main.contact

import android.os.Bundle
import android.provider.ContactsContract
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.core.MyFactory
import app.core.callshow.CallShowManager
import com.candy.app.bean.CallShowContact
import com.laidian.round.show.R

/** The phone's contacts with check boxes; "Confirm" hands the checked ones to CallShowManager. */
class ContactListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contacts = loadContacts()
        val list = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(this@ContactListActivity, android.R.layout.simple_list_item_multiple_choice, contacts.map { it.name })
        }
        val confirm = Button(this).apply {
            setText(R.string.contact_list_confirm)
            setOnClickListener {
                // Maps row position to checked state; a row never touched reads as false. For
                // example, checking rows 0 and 2 of three passes contacts 0 and 2.
                val checked = list.checkedItemPositions
                (MyFactory.sInstance.createInstance(CallShowManager::class.java) as CallShowManager)
                    .setContacts(contacts.filterIndexed { i, _ -> checked[i] })
                // Confirming with nothing checked still calls setContacts, with an empty list.
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(confirm, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
    }

    private fun loadContacts(): List<CallShowContact> {
        val projection = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)
        // A null cursor leaves the list empty.
        val cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME)
            ?: return emptyList()
        // use closes the cursor even if a read throws. The sequence ends at the first null, which
        // comes after the last row, and a contact without a display name gets an empty name.
        return cursor.use { c ->
            generateSequence { if (c.moveToNext()) CallShowContact(c.getString(0), c.getString(1).orEmpty()) else null }.toList()
        }
    }
}
