/*
 * Holds chat preferences as Compose state, so UI that reads them recomposes on change. The
 * notification setting and the blocked users are also written to the app preferences. A
 * notification change is sent to the server in the background unless it is marked local only.
 */
package app.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import app.chat.operations.ChatRepository
import app.chat.operations.RalneVikManager
import app.fixtures.ChannelCoroutines
import app.schema.NotificationSettingEnum
import app.schema.OnlineStatusEnum

class ChatSettings() {
    var notificationSetting by mutableStateOf(NotificationSettingEnum.all)

    private val onlineStatus = mutableStateOf(OnlineStatusEnum.Online)
    private var blockedUsers = mutableStateListOf<UserID>()

    /**
     * Split on commas into an observable list, so reactions can be added or removed in place.
     */
    val reactions = "\ud83d\ude00,\ud83e\udd1f,\u2764\ufe0f,\ud83d\udd25,\ud83e\udd23".split(",").toMutableStateList()

    fun saveNotificationSetting(setting: NotificationSettingEnum, localOnly: Boolean = false) {
        notificationSetting = setting
        RalneVikManager.getInstance().prefs.edit().putString("notifications", setting.value).apply()
        // State and preferences are already updated by this point, so a local-only change still
        // persists on the device.
        if (localOnly) return
        ChannelCoroutines.launch {
            ChannelCoroutines.withChannel {
                ChatRepository.updateSettingsFor(setting)
            }
        }
    }

    fun updateBlocked(uid: UserID, blocked: Boolean) {
        if (blocked) {
            if (!blockedUsers.contains(uid)) {
                blockedUsers.add(uid)
                RalneVikManager.getInstance().prefs.edit().putStringSet("blocked", blockedUsers.toSet()).apply()
            }
        } else {
            // Removing an absent id changes nothing but still rewrites the stored set.
            blockedUsers.remove(uid)
            RalneVikManager.getInstance().prefs.edit().putStringSet("blocked", blockedUsers.toSet()).apply()
        }
    }
}
