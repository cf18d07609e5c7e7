package app.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.fixtures.ChannelCoroutines
import app.fixtures.launchTask
import io.ralnevik.sdk.state.Identifiable
import kotlinx.coroutines.Job

abstract class PagedLoader(
    val items: SnapshotStateList<Identifiable> = mutableStateListOf(),
    val pageSize: Int = 20,
) {
    var isLoading by mutableStateOf(false)
    var isRefreshing by mutableStateOf(false)
    var hasMore by mutableStateOf(true)
    // The running loadMore, which a refresh cancels so its page never lands on the new list
    private var loadMoreJob: Job? = null

    init {
        if (isDisabled()) hasMore = false
    }

    open fun isDisabled(): Boolean = false

    fun loadMoreIfEmpty() {
        if (items.isEmpty()) loadMore()
    }

    fun refresh() {
        if (isRefreshing) return
        isRefreshing = true
        // Setting isLoading also blocks loadMore until the first page replaces the list.
        isLoading = true
        loadMoreJob?.cancel()
        launchTask {
            val newItems = ChannelCoroutines.withChannel {
                fetchPage(0, pageSize)
            }
            // Replace the current contents with the first page
            items.removeAll { true }
            items += newItems
            // A short page marks the end, e.g. asking for 20 and receiving 13 sets hasMore false.
            hasMore = newItems.size >= pageSize
            isLoading = false
            isRefreshing = false
        }
    }

    fun loadMore() {
        // Skipped during a refresh or another load, so two fetches never start from the same
        // offset.
        if (isDisabled() || !hasMore || isRefreshing || isLoading) return
        isLoading = true
        loadMoreJob = launchTask {
            val newItems = ChannelCoroutines.withChannel {
                // The offset is the number of items already held, so with 40 loaded this asks for
                // items 40 to 59.
                fetchPage(items.size, pageSize)
            }
            // Items that arrived at the front of the server's list since move the offset on, so a
            // page can repeat ones already held; those are skipped.
            items += newItems.filter { new -> items.none { it.id == new.id } }
            hasMore = newItems.size >= pageSize
            isLoading = false
        }
    }

    abstract suspend fun fetchPage(offset: Int, pageSize: Int): List<Identifiable>
}
