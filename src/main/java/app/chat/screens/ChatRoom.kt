package app.chat.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.chat.Chat
import app.chat.ChatRegistry
import app.chat.Message
import app.chat.RepliesPager
import app.chat.User
import theme.AppTheme
import ui.views.Avatar
import ui.views.Header
import ui.views.MessageInput
import ui.views.MessageList
import ui.views.MessageView
import ui.views.PagerList
import ui.views.Text
import ui.views.showChatCount

@Composable
fun ChatScreen(
    chat: Chat,
    message: Message? = null,
    openProfile: (User) -> Unit,
    openInvite: (Chat) -> Unit,
    openReply: (Message) -> Unit,
    openEdit: (Chat) -> Unit,
    back : () -> Unit
){
    // Remembered so recomposition keeps the same FocusRequester that MessageInput receives.
    val focusRequester = remember { FocusRequester() }
    var menuOpen by remember { mutableStateOf(false) }
    var sheetOpen by remember { mutableStateOf(false) }
    // Holds the message picked in MessageList; ChatMenu gets it plus a lambda that resets it
    // to null.
    var selectedItem by remember { mutableStateOf<Message?>(null) }
    ChatSheet(menuOpen, chat, message,{ menuOpen = false}) {
        ChatMenu(
            selectedItem,
            openReply,
            { selectedItem = null },
        ) {
            // Only the header's settings click sets sheetOpen to true; this lambda sets it back to
            // false.
            ChatScaffold(chat, sheetOpen, {sheetOpen = false}, openEdit, openInvite, openProfile, back) {
                // The title text is left empty because the slot below draws the avatar, chat title
                // and member count.
                Header(
                    "",
                    {
                        Row(verticalAlignment = Alignment.CenterVertically){
                            Avatar(chat.displayImage, size= 35.0, fontSize=true)
                            Column{
                                Text(chat.displayTitle, style = AppTheme.typography.subtitle, color = AppTheme.colors.text, maxLines = 1)
                                showChatCount(chat.members.size)
                            }
                        }
                    },
                    onBack = back,
                    onMenu = { sheetOpen = true },
                )
                // A thread shows the message and its replies; otherwise the chat's messages.
                Box(Modifier.weight(1f)) {
                    if (message == null) MessageList(chat, openProfile) { selectedItem = it }
                    else ThreadList(message, openProfile) { selectedItem = it }
                }
                // Members write; a channel the user has not joined offers Join (and Decline).
                if (chat.isJoined) MessageInput(chat, message, focusRequester) { menuOpen = true }
                else Row(Modifier.padding(16.dp)) { JoinButtons(chat, back) }
            }
        }
    }
}

/**
 * The thread of a message: the message, then its replies; a long press selects a reply.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ThreadList(message: Message, openProfile: (User) -> Unit, onLongPress: (Message) -> Unit) {
    val pager = remember(message) { ChatRegistry.shared.caches.repliesPagers[message.id] ?: RepliesPager(message) }
    PagerList(pager, header = { MessageView(message, openProfile) }) {
        Column(Modifier.combinedClickable(onClick = {}, onLongClick = { onLongPress(it as Message) })) {
            MessageView(it as Message, openProfile)
        }
    }
}
