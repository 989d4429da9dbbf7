/*
 * Stores one date string and one count. A count stored under another date reads as 0, so the first
 * double of a new day writes 1. hasMoreGoldTask compares today's count with daily_double_limit.
 */
package app.core.task

import android.content.Context
import app.core.MyFactory
import app.core.config.ConfigManager
import com.laidian.round.show.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Counts today's gold doubles (stored in "gold_task"); a new day starts again at 0. */
class GoldTaskManager {
    private fun prefs() = MyFactory.application.getSharedPreferences("gold_task", Context.MODE_PRIVATE)

    /**
     * Locale.US keeps the digits ASCII, so the stored date and a fresh one compare equal whatever
     * the device locale.
     */
    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    private fun todayCount(today: String) = prefs().let { if (it.getString("date", null) == today) it.getInt("count", 0) else 0 }

    fun onDoubleGoldClick() {
        val today = today()
        prefs().edit().putString("date", today).putInt("count", todayCount(today) + 1).apply()
    }

    /** True once today's doubles reach daily_double_limit, so more gold is offered instead. */
    fun hasMoreGoldTask() = todayCount(today()) >=
        (MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager).getInt(R.integer.daily_double_limit)
}
