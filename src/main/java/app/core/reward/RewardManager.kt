/*
 * requestReward adds gold * (rate - 1) and sends the gold dialog marked as doubled. With set_gold
 * 10 and rate 3, addGold receives 20 and the dialog shows 30; SettingManager.onSet pays the single
 * set_gold that makes up the rest.
 */
package app.core.reward

import app.core.MyFactory
import app.core.config.ConfigManager
import app.core.setting.SettingManager
import app.core.user.UserManager
import com.laidian.round.show.R

/** Pays a setting's gold [rate] times over once its rewarded video is watched. */
class RewardManager {
    /** [code] names the setting (8 ringtone, 6 call show, 7 wallpaper); [type] and [extra] pick nothing yet. */
    fun requestReward(type: RewardType, code: Int, extra: Int, rate: Int) {
        // The rewarded video is an ad; this stand-in calls no ad service and counts it as watched.
        val gold = (MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager).getInt(R.integer.set_gold)
        (MyFactory.sInstance.createInstance(UserManager::class.java) as UserManager).addGold(gold * (rate - 1))
        (MyFactory.sInstance.createInstance(SettingManager::class.java) as SettingManager)
            .notifyDialog(gold * rate, rate, typeOf(code), true)
    }

    /**
     * Maps a code to SettingManager's setting type, so 6 becomes 51, the call show. Unknown codes
     * give 0, which notifyDialog shows with an empty title.
     */
    private fun typeOf(code: Int) = when (code) {
        8 -> 50
        6 -> 51
        7 -> 52
        else -> 0
    }
}
