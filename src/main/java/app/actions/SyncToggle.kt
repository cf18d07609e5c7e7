package app.actions

import app.chat.ChatRegistry
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.ChannelCoroutines

fun User.toggleSync() {
    // Ignore while a request is already in flight
    if (favorite) return

    // Mark busy and apply the toggle optimistically while the request runs
    favorite = true
    // blocked is flipped before launch, so setBlocked and updateBlocked below both get the already
    // toggled value, not the old one.
    blocked = !blocked
    ChannelCoroutines.launch(
        block = {
            ChannelCoroutines.runOnChannel {
                ChatRepository.setBlocked(id, blocked)
            }
            ChatRegistry.shared.usersPager.updateBlocked(id, blocked)
            favorite = false
        },
        errorCallback = {
            // Revert the toggle and clear busy
            blocked = !blocked
            favorite = false
        }
    )
}
