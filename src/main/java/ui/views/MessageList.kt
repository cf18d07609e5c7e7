package ui.views

import androidx.compose.runtime.Composable
import app.chat.Chat

@Composable
fun MessageList(chat: Chat, onLongPress: (Any) -> Unit) {
}
