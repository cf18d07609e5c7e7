package ui.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.Chat
import app.chat.Message
import app.chat.User

/**
 * The chat's messages, newest first and drawn bottom up so the newest sits at the bottom: those
 * posted here (chat.messages; replies stay in their thread) before the pages the chat loads (its
 * pager items); scrolling up loads older pages. A message in both lists shows once, and one posted
 * here scrolls the list back to the newest. A long press on a row hands its message over.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageList(chat: Chat, onPressUser: (User) -> Unit = {}, onLongPress: (Message) -> Unit) {
    PagerList(chat, chat.messages.filter { m -> m.parentID == null && chat.items.none { it.id == m.id } }, reverseLayout = true,
        scrollResetKey = chat.messages.firstOrNull()?.id) {
        val message = it as Message
        Box(Modifier.combinedClickable(onLongClick = { onLongPress(message) }, onClick = {})) {
            MessageView(message, onPressUser)
        }
    }
}
