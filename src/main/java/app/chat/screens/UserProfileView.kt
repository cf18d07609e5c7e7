/*
 * Shows one user's avatar, name and status, and for anyone but the current user adds a Message
 * button and a Block or Unblock button. Message is disabled while the user is blocked, and the
 * block button calls toggleBlocked on the user directly.
 */
package app.chat.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.toggleBlocked
import app.chat.User
import app.schema.OnlineStatusEnum
import theme.AppTheme
import ui.views.Avatar
import ui.views.Header
import ui.views.Text

/**
 * A user's profile: avatar, name and status; for another user, Message opens the direct chat and
 * Block / Unblock toggles the block.
 */
@Composable
fun UserProfileView(user: User, openChat: (User) -> Unit, back: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        // The header repeats the name shown under the avatar; back pops this screen.
        Header(user.name, onBack = back)
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // size is in dp; 96.0 is larger than Avatar's default of 40.
            Avatar(user.avatar, size = 96.0)
            Text(text = user.name, style = AppTheme.typography.title, color = AppTheme.colors.text)
            // Only Online gets the online colour; every other status value uses the offline
            // colour.
            Text(
                text = user.status.value,
                style = AppTheme.typography.caption,
                color = if (user.status == OnlineStatusEnum.Online) AppTheme.colors.online else AppTheme.colors.offline
            )
            if (!user.isCurrentUser()) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // openChat receives the User, which the graph turns into that user's
                    // direct-chat route.
                    PlainButton("Message", enabled = !user.blocked) { openChat(user) }
                    OutlinedButton(onClick = { user.toggleBlocked() }) {
                        Text(
                            text = if (user.blocked) "Unblock" else "Block",
                            style = AppTheme.typography.button,
                            color = AppTheme.colors.primary
                        )
                    }
                }
            }
        }
    }
}
