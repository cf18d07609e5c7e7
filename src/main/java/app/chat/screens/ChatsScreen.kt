/*
 * Shows the home list of chats under a header and tabs that switch between the channels and the
 * direct messages held by the shared registry. The chosen tab lives in local state, and the list
 * is read from the registry on each composition. When a tab has no chats, a prompt with one button
 * leads to browsing channels or finding contacts instead.
 */
package app.chat.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.Chat
import app.chat.ChatRegistry
import app.chat.ChatRegistry.ChatListSection
import app.chat.Message
import app.chat.User
import theme.AppTheme
import ui.views.Avatar
import ui.views.ChatTabs
import ui.views.Header
import ui.views.Text

/**
 * The home list: the user's channels and direct messages, one section at a time. A new key
 * reloads the channels. A tap on a row opens its chat; openReplies is taken for the tab screen's call.
 */
@Composable
fun ChatsScreen(
    key: Int,
    openChat: (Chat) -> Unit,
    openReplies: (Message) -> Unit,
    openChannels: () -> Unit,
    openContacts: () -> Unit,
    openSearch: () -> Unit,
    openCompose: () -> Unit,
    openProfile: (User) -> Unit
) {
    // Starts on the channels tab. remember keeps the choice across recompositions but not after
    // this screen leaves composition.
    var section by remember { mutableStateOf(ChatListSection.groups) }

    // Keyed on key, so the channels pager refreshes on first display and again each time the
    // caller passes a different number; passing the same number does not refresh.
    LaunchedEffect(key) {
        ChatRegistry.shared.channelsPager.refresh()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Header(
            "Chats",
            leading = {
                User.current?.let { me ->
                    Column(Modifier.padding(end = 8.dp).clickable { openProfile(me) }) { Avatar(me.avatar, size = 32.0) }
                }
            },
            onSearch = openSearch,
            onAdd = openCompose
        )
        ChatTabs(section) { section = it }

        // Only section decides which list is read, so switching tabs swaps lists without a reload.
        val chats = if (section == ChatListSection.groups) ChatRegistry.shared.groups else ChatRegistry.shared.directMessages
        if (chats.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val channels = section == ChatListSection.groups
                Text(
                    text = if (channels) "You have not joined any channels yet" else "You have no conversations yet",
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.secondaryText
                )
                // The button label and its action come from the same flag, so Browse channels
                // always goes with openChannels and Find contacts with openContacts.
                PlainButton(if (channels) "Browse channels" else "Find contacts", onClick = if (channels) openChannels else openContacts)
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Rows are keyed by chat id, so Compose keeps each row's state with its chat when
                // the list reorders or grows.
                items(chats, key = { it.id }) { chat ->
                    ChatItem(chat, openChat)
                }
            }
        }
    }
}
