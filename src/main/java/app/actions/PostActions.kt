package app.actions

import android.net.Uri
import androidx.compose.runtime.toMutableStateList
import app.chat.Message
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.launchWithFinally
import app.fixtures.randomId
import app.fixtures.reactionParse
import app.fixtures.runRequest
import app.schema.Attachment
import app.schema.AttachmentTypeEnum

/** Applies the current user's reaction locally and sends it to the backend. */
fun Message.toggleReaction(emoji: String) {
    // isEdited marks a request in flight. Block and onFinally both clear it, so repeat calls are
    // ignored until then.
    if (isEdited) return
    isEdited = true
    // Copy of the reactions taken before the local change, used to restore them.
    val saved = reactions.toList().map { it.first to it.second.toList() }
    val savedPreview = replyPreview
    // Updates reactions in place for the current user; throws if no user is signed in.
    reactionParse(User.current!!.id, emoji, reactions)
    // onFinally puts back the snapshot and reply preview taken above.
    launchWithFinally(
        block = {
            runRequest { ChatRepository.react(id, emoji) }
            isEdited = false
        },
        onFinally = {
            reactions.removeAll { true }
            reactions.addAll(saved.map { it.first to it.second.toMutableStateList() })
            replyPreview = savedPreview
            isEdited = false
        },
    )
}

/** Flips the favorite flag locally and sends the new value to the backend. */
fun Message.togglePinned() {
    if (isForwarded) return      // a request is already in flight
    isForwarded = true
    val prior = isRead
    isRead = !prior                // optimistic toggle
    // The request sends the already toggled value; onFinally flips read again to undo it.
    launchWithFinally(
        block = {
            runRequest { ChatRepository.setFavorite(id, isRead) }
            isForwarded = false
        },
        onFinally = {
            isRead = !isRead
            isForwarded = false
        },
    )
}

/** Builds an image attachment pointing at this uri. */
fun Uri.toAttachment(): Attachment {
    val url = toString()
    // Each call makes a new random id, so the same uri gives distinct attachments; the type is
    // always image.
    return Attachment(id = randomId(), type = AttachmentTypeEnum.image, url = url)
}
