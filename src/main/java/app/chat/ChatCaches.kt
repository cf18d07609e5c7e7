/*
 * Groups the shared lookup tables keyed by id that ChatRegistry holds in its caches field.
 */
package app.chat

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * The maps are snapshot state that Compose tracks when read, and chatFetches is a plain set that
 * it does not track.
 */
data class ChatCaches(
    val users: SnapshotStateMap<String, User> = mutableStateMapOf(),
    val messages: SnapshotStateMap<String, Message> = mutableStateMapOf(),
    val chats: SnapshotStateMap<String, Chat> = mutableStateMapOf(),
    val chatsByUID: SnapshotStateMap<String, Chat> = mutableStateMapOf(),
    val repliesPagers: SnapshotStateMap<String, PagedLoader> = mutableStateMapOf(),
    val chatFetches : MutableSet<String> = mutableSetOf()
)
