/*
 * Keeps gold in a field that is loaded at construction and by refresh, and written by addGold.
 */
package app.core.user

import android.content.Context
import app.core.MyFactory

/** The user's gold, stored in the "user" preferences. */
class UserManager {
    private var gold = 0

    init {
        refresh()
    }

    private fun prefs() = MyFactory.application.getSharedPreferences("user", Context.MODE_PRIVATE)

    /** Callable from any thread. */
    @Synchronized
    fun addGold(n: Int) {
        // The sum starts from the value saved in the prefs, not from the cached field, even if the
        // field is stale.
        gold = prefs().getInt("gold", 0) + n
        prefs().edit().putInt("gold", gold).apply()
    }

    fun refresh() {
        gold = prefs().getInt("gold", 0)
    }
}
