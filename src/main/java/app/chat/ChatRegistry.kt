/*
 * Holds the process-wide chat state reached through ChatRegistry.shared: pagers, caches, per-chat
 * message lists, and chatList, the current user's memberships from which the group and
 * direct-message lists are derived.
 */
package app.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.operations.RalneVikManager
import app.schema.ChatTypeEnum
import java.util.UUID
import kotlin.properties.Delegates

data class ChatRegistry(
    private val id: String = UUID.randomUUID().toString()
) {
    val favoritesPager = FavoritesPager()
    val settings = ChatSettings()
    val channelsPager = ChannelsPager()
    val contactsPager = ContactsPager()
    val caches = ChatCaches()
    /**
     * Maps a chat id to the messages that Chat's init copies in, unlike the set of the same name
     * in ChatCaches.
     */
    val chatFetches = mutableStateMapOf<String, MutableList<Message>>()
    val chatList = mutableStateListOf<Member>()

    var groupsLoaded by mutableStateOf(false)
    var dmsLoaded by mutableStateOf(false)
    /**
     * Each assignment, null included, is written to the user-id preference. This is a plain
     * observable delegate rather than snapshot state, so Compose does not track it.
     */
    var currentUserID: String? by Delegates.observable(null) { _, _, newValue ->
        RalneVikManager.getInstance().prefs.edit().putString("user-id",newValue).apply()
    }
    var currentUser: User? by mutableStateOf(null)
    var onGifSelected: ((Any?) -> Unit)? = null

    /**
     * Recomputed from chatList on every read, keeping only active memberships.
     */
    val directMessages: List<Chat>
        get() = chatList.filter { it.isActiveRole && it.chat.kind == ChatTypeEnum.DirectMessage }.map { it.chat }

    val groups: List<Chat>
        get() = chatList.filter { it.isActiveRole && it.chat.kind == ChatTypeEnum.Group }.map { it.chat }

    companion object {
        val shared = ChatRegistry()
    }

    enum class ChatListSection(val title: String) {
        groups("Channels"),
        dms("Chat");

        companion object
    }
}
