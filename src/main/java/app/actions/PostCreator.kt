package app.actions

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import app.chat.Chat
import app.chat.Message
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.launchWithFinally
import app.fixtures.randomId
import app.fixtures.runRequest
import app.media.MessageMedia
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
    val author = User.getCurrentUser()!!.id
    val pending = Message(
        pendingId,
        createdAt,
        author,
        parentId,
        id,
        attachments?.map {
            // Optional schema fields become nullable here; an absent value maps to null.
            MessageMedia.Attachment(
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
    ).apply { setText(text.orEmpty()); setPinned(true) }
    // The pending entry goes to the front of invitees, while the backend result is added to
    // messages.
    invitees.add(0, pending)
    launchWithFinally(
        block = {
            // A null result leaves the pending entry in place, marked as failed.
            runRequest { ChatRepository.updateProfile(id, parentId, text, attachments) }?.let { real ->
                messages.add(real)
                // The pending entry is removed only after a non-null result; on a null result it
                // stays and is marked selected.
                invitees.remove(pending)
            } ?: pending.setSelected(true)
        },
        onFinally = { pending.setSelected(true) },
    )
}
