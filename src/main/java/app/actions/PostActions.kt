package app.actions

import android.net.Uri
import androidx.compose.runtime.toMutableStateList
import app.chat.Message
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.launchWithFinally
import app.fixtures.randomId
import app.fixtures.toggleUserReaction
import app.fixtures.runRequest
import app.schema.Attachment
import app.schema.AttachmentTypeEnum

/** Applies the current user's reaction locally and sends it to the backend. */
fun Message.toggleReaction(emoji: String) {
    // isReacting marks a request in flight. Block and onFinally both clear it, so repeat calls are
    // ignored until then.
    if (isReacting) return
    isReacting = true
    // Copy of the reactions taken before the local change, used to restore them.
    val saved = reactions.toList().map { it.first to it.second.toList() }
    val savedReaction = myReaction
    // Updates reactions in place for the current user; throws if no user is signed in.
    toggleUserReaction(User.current!!.id, emoji, reactions)
    // onFinally puts back the snapshot and reply preview taken above.
    launchWithFinally(
        block = {
            runRequest { ChatRepository.react(id, emoji) }
            isReacting = false
        },
        onFinally = {
            reactions.removeAll { true }
            reactions.addAll(saved.map { it.first to it.second.toMutableStateList() })
            myReaction = savedReaction
            isReacting = false
        },
    )
}

/** Flips the favorite flag locally and sends the new value to the backend. */
fun Message.toggleFavorite() {
    if (isFavoriting) return      // a request is already in flight
    isFavoriting = true
    val prior = isFavorite
    isFavorite = !prior                // optimistic toggle
    // The request sends the already toggled value; onFinally flips read again to undo it.
    launchWithFinally(
        block = {
            runRequest { ChatRepository.setFavorite(id, isFavorite) }
            isFavoriting = false
        },
        onFinally = {
            isFavorite = !isFavorite
            isFavoriting = false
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
