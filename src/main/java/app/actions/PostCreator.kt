package app.actions

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import app.chat.Chat
import app.chat.ChatRegistry
import app.chat.Message
import app.chat.User
import app.chat.fragment.FMessage
import app.chat.operations.ChatRepository
import app.fixtures.launchWithFinally
import app.fixtures.randomId
import app.fixtures.runRequest
import app.schema.Attachment
import kotlinx.datetime.Clock

/** Adds a pending message to the chat and sends it; on success the pending
 *  entry is replaced by the message returned from the backend. */
fun Chat.createPost(
    parentId: String?,
    text: String? = null,
    attachments: List<Attachment>? = null,
) {
    val pendingId = randomId()
    val createdAt = Clock.System.now()
    // Throws when no user is signed in. This happens before the pending entry is added, so nothing
    // is left in the list.
    val author = User.current!!.id
    val pending = Message(
        pendingId,
        createdAt,
        author,
        parentId,
        id,
        attachments?.map {
            // Optional schema fields become nullable here; an absent value maps to null.
            FMessage.Attachment(
                id = it.id,
                type = it.type,
                url = it.url,
                data = it.data.getOrNull(),
                mime = it.mime.getOrNull(),
                width = it.width.getOrNull(),
                height = it.height.getOrNull(),
                duration = it.duration.getOrNull(),
                address = it.address.getOrNull(),
                latitude = it.latitude.getOrNull(),
                longitude = it.longitude.getOrNull()
            )
        }?.toMutableStateList() ?: mutableStateListOf(),
    ).apply { updateText(text.orEmpty()); isPending = true }
    // The pending entry goes to the front of messages; the backend result takes its place.
    messages.add(0, pending)
    launchWithFinally(
        block = {
            // A null result leaves the pending entry in place, marked as failed.
            runRequest { ChatRepository.sendMessage(id, text, parentId, attachments) }?.let { real ->
                messages.add(messages.indexOf(pending), real)
                // A reply reloads its thread, and its parent, whose reply count the server raised.
                parentId?.let {
                    ChatRegistry.shared.caches.repliesPagers[it]?.refresh()
                    runRequest { ChatRepository.fetchMessage(it) }
                }
                // The pending entry is removed only after a non-null result; on a null result it
                // stays and is marked failed.
                messages.remove(pending)
            } ?: run { pending.failed = true }
        },
        onFinally = { pending.failed = true },
    )
}
