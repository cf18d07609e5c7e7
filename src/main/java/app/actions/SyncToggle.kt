package app.actions

import app.chat.ChatRegistry
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.ChannelCoroutines

fun User.toggleSync() {
    // Ignore while a request is already in flight
    if (isFavorite) return

    // Mark busy and apply the toggle optimistically while the request runs
    isFavorite = true
    // isBlocked is flipped before launch, so both setArchived calls below send the already toggled
    // value, not the old one.
    isBlocked = !isBlocked
    ChannelCoroutines.launch(
        block = {
            ChannelCoroutines.runOnChannel {
                ChatRepository.setArchived(id, isBlocked)
            }
            ChatRegistry.shared.usersPager.setArchived(id, isBlocked)
            isFavorite = false
        },
        onDone = {
            // Revert the toggle and clear busy
            isBlocked = !isBlocked
            isFavorite = false
        }
    )
}
