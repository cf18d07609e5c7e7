package app.chat

import app.chat.operations.ChatRepository
import app.fixtures.randomId

data class FavoritesPager(val id: String = randomId()) : PagedLoader() {

    /**
     * Pages are passed to ChatRepository.fetchChannels with unchanged page and size arguments.
     */
    override suspend fun fetchPage(page: Int, pageSize: Int) =
        ChatRepository.fetchChannels(page, pageSize)
}
