package ui.views

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun InfiniteListHandler(
    listState: LazyListState,
    threshold: Int = 20,
    onLoadMore: () -> Unit,
) {
    val loadMore = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1

            // With 100 items, threshold 20 and last visible index 80, 81 > 80 is true. An empty
            // list gives 1 > -20, which is also true.
            lastVisibleItemIndex > (totalItemsNumber - threshold)
        }
    }

    LaunchedEffect(loadMore) {
        // Runs once per entry into the threshold, not on every frame, and again when a page
        // arrives while the end is still near, so the next page is asked for.
        snapshotFlow { loadMore.value to listState.layoutInfo.totalItemsCount }
            .distinctUntilChanged()
            .collect {
                // only load when the end of the list comes near, not when it moves away
                if (it.first) {
                    onLoadMore()
                }
            }
    }
}
