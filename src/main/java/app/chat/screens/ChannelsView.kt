/*
 * Shows the channel list screen: a full-size box stacks a paged list of channels from the shared
 * chat registry under a header with search and create actions. The empty state and the header's
 * add button both lead to chat creation.
 */
package app.chat.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.Chat
import app.chat.ChatRegistry
import app.style.EmptyListConfig
import ui.views.CallToAction
import ui.views.Header
import ui.views.PagerList
import ui.views.headerHeight
import ui.views.showEmptyList

@Composable
fun ChannelsView(
    key: Int,
    search: () -> Unit,
    openChat: (Chat) -> Unit,
    openCreateChat: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // Top padding of headerHeight keeps the first rows clear of the header drawn over them.
        // Each item is cast to Chat, so any other item type throws ClassCastException. The key is
        // passed to scrollResetKey as text.
        PagerList(pager = ChatRegistry.shared.channelsPager,
            emptyContent = {
                showEmptyList(
                    EmptyListConfig(null, "No channels yet"),
                    CallToAction(null, text = "Create A Channel", to = openCreateChat)
                )
            },
            scrollResetKey = "$key",
            paddingTop = headerHeight,
            paddingBottom = 0.dp,
            content = { chat ->
                ChatItem(chat = chat as Chat) {
                    // Taps on a private channel are ignored unless the user has joined it.
                    if (!chat.isPrivate || it.isJoined) {
                        openChat(it)
                    }
                }
            })
        // Declared after the list inside the Box, so it is drawn on top of the list content.
        Header(title = "All Channels", onSearch = search, onAdd = openCreateChat)
    }
}
