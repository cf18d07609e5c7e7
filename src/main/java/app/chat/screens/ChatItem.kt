package app.chat.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.decline
import app.actions.join
import app.chat.Chat
import app.schema.MemberRoleEnum
import theme.AppTheme
import ui.views.Avatar
import ui.views.Badge
import ui.views.ChatPlaceholder
import ui.views.PrivacyPill
import ui.views.Text

/**
 * One chat in a list: its image, title, last message and unread count. A channel the user has not
 * joined offers Join, and Decline when the user is invited. A tap anywhere on the row opens the chat.
 */
@Composable
fun ChatItem(chat: Chat, onClick: (Chat) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick(chat) }.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (chat.displayImage != null) Avatar(chat.displayImage, size = 50.0) else ChatPlaceholder()
        Column(modifier = Modifier.weight(1f)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = chat.displayTitle, style = AppTheme.typography.subtitle, color = AppTheme.colors.text, maxLines = 1)
                if (chat.isGroup) PrivacyPill(chat.isPrivate)
            }
            chat.lastMessage?.let { last ->
                Text(
                    text = last.summary,
                    style = AppTheme.typography.caption,
                    color = AppTheme.colors.secondaryText,
                    maxLines = 1
                )
            }
        }
        if (chat.hasUnread) Badge(chat.unreadCount)
        if (chat.isGroup && !chat.isJoined) JoinButtons(chat) {}
    }
}

/**
 * Join for a channel the user is not a member of; Decline as well when the user is invited, after
 * which onDecline runs.
 */
@Composable
fun JoinButtons(chat: Chat, onDecline: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (chat.selfMember?.role == MemberRoleEnum.Invited) {
            OutlinedButton(onClick = { chat.decline(); onDecline() }) {
                Text(text = "Decline", style = AppTheme.typography.button, color = AppTheme.colors.primary)
            }
        }
        PlainButton("Join") { chat.join() }
    }
}
