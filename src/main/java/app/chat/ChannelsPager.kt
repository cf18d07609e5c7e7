package app.chat

import app.chat.operations.ChatRepository
import io.ralnevik.sdk.state.Identifiable
import java.util.UUID

// MARK: - Channels Pager
data class ChannelsPager(
    val id: String = UUID.randomUUID().toString()
): PagedLoader() {
    /**
     * Each page is delegated to ChatRepository.fetchChannels with the requested offset and size.
     */
    override suspend fun fetchPage(offset: Int, pageSize: Int): List<Identifiable> {
        return ChatRepository.fetchChannels(offset, pageSize)
    }
}
