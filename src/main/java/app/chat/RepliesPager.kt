/*
 * Loads one message's replies page by page. Each new pager registers itself in the shared cache
 * under the message id, replacing any earlier one.
 */
package app.chat

import app.chat.operations.ChatRepository
import io.ralnevik.sdk.state.Identifiable

data class RepliesPager(
    private val message: Message
) : PagedLoader() {

    init {
        ChatRegistry.shared.caches.repliesPagers[message.id] = this
    }

    override suspend fun fetchPage(offset: Int, pageSize: Int): List<Identifiable> {
        return ChatRepository.fetchReplies(message.id, offset, pageSize)
    }
}
