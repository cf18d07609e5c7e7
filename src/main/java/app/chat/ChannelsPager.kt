package app.chat

import app.chat.operations.ChatRepository
import io.ralnevik.sdk.state.Identifiable
import java.util.UUID

// MARK: - Channels Pager
data class ChannelsPager(
    val id: String = UUID.randomUUID().toString()
): PagedLoader() {
    /**
     * Each page is delegated to ChatRepository.fetchContacts with the requested page and size.
     */
    override suspend fun fetchPage(page: Int, pageSize: Int): List<Identifiable> {
        return ChatRepository.fetchContacts(page, pageSize)
    }
}
