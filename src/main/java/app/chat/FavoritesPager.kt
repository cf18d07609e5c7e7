package app.chat

import app.chat.operations.ChatRepository
import app.fixtures.randomId

data class FavoritesPager(val id: String = randomId()) : PagedLoader() {

    /**
     * Pages are passed to ChatRepository.fetchFavorites with unchanged offset and size arguments.
     */
    override suspend fun fetchPage(offset: Int, pageSize: Int) =
        ChatRepository.fetchFavorites(offset, pageSize)
}
