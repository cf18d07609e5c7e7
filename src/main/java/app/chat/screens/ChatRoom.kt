package app.chat.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import app.chat.Chat
import app.chat.Message
import app.chat.User
import theme.AppTheme
import ui.views.Avatar
import ui.views.ChatMenu
import ui.views.ChatScaffold
import ui.views.ChatSheet
import ui.views.Header
import ui.views.MessageInput
import ui.views.ShowMessageList
import ui.views.Text
import ui.views.showChatCount

@Composable
fun ChatChat(
    chat: Chat,
    message: Message? = null,
    openProfile: (User) -> Unit,
    openInvite: (Chat) -> Unit,
    openReply: (Message) -> Unit,
    openEdit: (Message) -> Unit,
    back : () -> Unit
){
    // Remembered so recomposition keeps the same FocusRequester that MessageInput receives.
    val focusRequester = remember { FocusRequester() }
    var menuOpen by remember { mutableStateOf(false) }
    var sheetOpen by remember { mutableStateOf(false) }
    // Holds the message picked in ShowMessageList; ChatMenu gets it plus a lambda that resets it
    // to null.
    var selectedItem by remember { mutableStateOf<Message?>(null) }
    ChatSheet(menuOpen, chat, message,{ sheetOpen = false}) {
        ChatMenu(
            selectedItem,
            openReply,
            { selectedItem = null },
        ) {
            // Only the header's settings click sets sheetOpen to true; this lambda and ChatSheet's
            // callback both set it back to false.
            ChatScaffold(chat, sheetOpen, {sheetOpen = false}, openEdit, openInvite, openProfile, back) {
                // The title text is left empty because the slot below draws the avatar, chat title
                // and member count.
                Header(
                    "",
                    {
                        Row(verticalAlignment = Alignment.CenterVertically){
                            Avatar(chat.displayName, size= 35.0, fontSize=true)
                            Column{
                                Text(chat.displayTitle, style = AppTheme.typography.subtitle, color = AppTheme.colors.text, maxLines = 1)
                                showChatCount(chat.members.size)
                            }
                        }
                    },
                    back = back,
                    onSettingsClick = { sheetOpen = true },
                )
                ShowMessageList(chat) {
                    selectedItem = it
                }
                MessageInput(chat, message, focusRequester) { menuOpen = true }
            }
        }
    }
}
