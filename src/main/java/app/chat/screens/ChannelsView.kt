package app.chat.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.Chat
import app.chat.ChatRegistry
import theme.AppTheme
import ui.views.Cta
import ui.views.ChatItem
import ui.views.EmptyListView
import ui.views.Header
import ui.views.PagerList
import ui.views.headerHeight

@Composable
fun ChannelsView(
    key: Int,
    search: () -> Unit,
    openChat: (Chat) -> Unit,
    openCreateChat: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // The tag is derived from key, so callers can distinguish list instances by passing a
        // different key.
        PagerList(chatPager = ChatRegistry.shared.channelsPager,
            emptyListView = {
                EmptyListView(
                    AppTheme.theme.colors.primary,
                    cta = Cta(null, title = "Create A Channel", action = openCreateChat)
                )
            },
            tag = "$key",
            topPadding = headerHeight,
            bottomPadding = 0.dp,
            item = { chat ->
                ChatItem(chat = chat) {
                    // Taps on a muted channel are ignored unless the channel is pinned by the
                    // user.
                    if (!chat.isMuted || it.isSelfPinned) {
                        openChat(it)
                    }
                }
            })
        // Drawn after the list so it overlays it. The list's headerHeight top padding keeps the
        // first item from sitting underneath.
        Header(title = "All Channels", onRightAction = search, onRight = openCreateChat)
    }
}
