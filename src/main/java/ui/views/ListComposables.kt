/*
 * Shows Identifiable items in a pull-to-refresh lazy column, or a centred empty-state layout when
 * there are no items and nothing more to load. PagerList wraps IACList and drives it from a
 * PagedLoader. The caller's list comes first and the pager's items follow it. The pager's hasMore,
 * loadMore, refresh and isRefreshing are wired to the matching IACList parameters. Paging runs
 * through InfiniteListHandler, which is handed the lazy list state and the load-more callback.
 */
package ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.PagedLoader
import io.ralnevik.sdk.state.Identifiable
import kotlinx.coroutines.launch
import theme.AppTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IACList(
    list: List<Identifiable> = listOf(),
    reverseLayout: Boolean = false,
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    emptyContent: @Composable () -> Unit = {},
    showDividers: Boolean = false,
    paddingTop: Dp = 0.dp,
    paddingBottom: Dp = 0.dp,
    scrollResetKey: String? = null,
    modifier: Modifier = Modifier,
    hasMore: Boolean = false,
    onLoadMore: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    refreshing: Boolean = false,
    content: @Composable LazyItemScope.(Identifiable) -> Unit
) {
    // Both layouts share this refresh state, so a pull works the same in the empty and the filled
    // view. When onRefresh is null, pulling calls nothing, and the indicator follows only the
    // refreshing flag.
    val refreshState = rememberPullRefreshState(refreshing, { onRefresh?.invoke() })

    // An empty list with hasMore true still takes the lazy branch. That lets InfiniteListHandler
    // ask for the first page instead of showing emptyContent too early.
    if (list.isEmpty() && !hasMore) {
        Column(
            modifier = modifier
                .pullRefresh(refreshState)
                .padding(top = paddingTop, bottom = paddingBottom + 12.dp)
                .fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            PullRefreshIndicator(refreshing, refreshState, Modifier.align(Alignment.CenterHorizontally))

            header?.invoke()

            // This spacer and the one below have equal weight, so emptyContent sits vertically
            // centred between header and footer.
            Spacer(modifier = Modifier.weight(1.0f))

            Column(modifier = Modifier.padding(16.dp, 0.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                emptyContent()
            }

            Spacer(modifier = Modifier.weight(1.0f))

            footer?.invoke()
        }
    } else {
        // This state is remembered only inside this branch. When the list empties and the empty
        // layout shows, the scroll position is dropped.
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()

        Box(
            modifier = modifier
                .pullRefresh(refreshState)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart) {

            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(top = paddingTop, bottom = paddingBottom),
                reverseLayout = reverseLayout) {

                if (header != null) {
                    item { header() }
                }

                // LazyColumn needs every key to be unique. In PagerList, the caller's list and
                // pager.items must therefore never share an id.
                items(
                    count = list.size,
                    key = { list[it].id },
                    contentType = { null }) {
                    val element: Identifiable = list[it]
                    Column(
                        modifier = Modifier.padding(0.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                            // With showDividers set, every item gets a divider below it, the last
                            // one included.
                            content(element)
                            if (showDividers) {
                                Divider(color = AppTheme.colors.divider)
                            }
                    }
                }
            }
            // The indicator is declared after the LazyColumn, so the Box draws it on top of the
            // list.
            PullRefreshIndicator(refreshing, refreshState, Modifier.align(Alignment.TopCenter))

            InfiniteListHandler(listState, onLoadMore = { onLoadMore?.invoke() })

            // Scroll back to the top whenever the reset key changes.
            LaunchedEffect(key1 = scrollResetKey) {
                scope.launch {
                    listState.animateScrollToItem(0)
                }
            }
        }
    }
}

@Composable
fun PagerList(
    pager: PagedLoader,
    list: List<Identifiable> = listOf(),
    reverseLayout: Boolean = false,
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    emptyContent: @Composable () -> Unit = {},
    showDividers: Boolean = false,
    paddingTop: Dp = 0.dp,
    paddingBottom: Dp = 0.dp,
    scrollResetKey: String? = null,
    modifier: Modifier = Modifier,
    content: @Composable LazyItemScope.(Identifiable) -> Unit
) {

    // Keyed by the pager, so this runs once each time PagerList enters composition or is handed
    // another pager, not on every recomposition.
    LaunchedEffect(pager) {
        pager.loadMoreIfEmpty()
    }

    // A new combined list is built on each recomposition. Because hasMore comes from the pager,
    // IACList stays in the lazy branch while the pager still reports more pages, even if both
    // lists are empty.
    return IACList(
        list = list + pager.items,
        reverseLayout = reverseLayout,
        header = header,
        footer = footer,
        emptyContent = emptyContent,
        showDividers = showDividers,
        paddingTop = paddingTop,
        paddingBottom = paddingBottom,
        scrollResetKey = scrollResetKey,
        modifier = modifier,
        hasMore = pager.hasMore,
        onLoadMore = pager::loadMore,
        onRefresh = pager::refresh,
        refreshing = pager.isRefreshing,
        content = content)
}
