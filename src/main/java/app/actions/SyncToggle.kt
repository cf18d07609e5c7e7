package app.actions

import app.chat.ChatRegistry
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.ChannelCoroutines

fun User.toggleBlocked() {
    // Ignore while a request is already in flight
    if (blockPending) return

    // Mark busy and apply the toggle optimistically while the request runs
    blockPending = true
    // blocked is flipped before launch, so setBlocked and updateBlocked below both get the already
    // toggled value, not the old one.
    blocked = !blocked
    ChannelCoroutines.launch(
        block = {
            ChannelCoroutines.runOnChannel {
                ChatRepository.setBlocked(id, blocked)
            }
            ChatRegistry.shared.settings.updateBlocked(id, blocked)
            blockPending = false
        },
        errorCallback = {
            // Revert the toggle and clear busy
            blocked = !blocked
            blockPending = false
        }
    )
}
