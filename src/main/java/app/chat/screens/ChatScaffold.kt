/*
 * Wraps a chat screen in a modal side drawer showing the chat's details and members. The caller
 * drives the drawer through sheetOpen. Two effects keep the drawer's own state and that flag in
 * step: one opens or closes the drawer when the flag changes, and the other calls onDismiss when
 * the user closes it by gesture or tap. MemberSection draws each member list as tappable rows that
 * close the drawer and open a profile.
 */
package app.chat.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.Chat
import app.chat.Member
import app.chat.User
import theme.AppTheme
import ui.views.Avatar
import ui.views.ChatDrawerButtons
import ui.views.PrivacyPill
import ui.views.Text

/**
 * Draws content in a column and, while sheetOpen, the chat's info drawer: title,
 * description, the edit / invite / leave buttons and the members, admins first.
 */
@Composable
fun ChatScaffold(
    chat: Chat,
    sheetOpen: Boolean,
    onDismiss: () -> Unit,
    openEdit: (Chat) -> Unit,
    openInvite: (Chat) -> Unit,
    openProfile: (User) -> Unit,
    back: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The drawer's open state is held here, starting closed, and it follows the caller's
    // sheetOpen.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Keyed on sheetOpen, so this reruns only when the flag changes; open() and close() animate
    // and suspend inside the effect.
    LaunchedEffect(sheetOpen) {
        if (sheetOpen) drawerState.open() else drawerState.close()
    }
    // A tap beside the drawer closes it; the caller then resets sheetOpen.
    LaunchedEffect(drawerState.isClosed) {
        // The sheetOpen check keeps this quiet on first composition and after the caller has
        // already closed the drawer, when isClosed is true but nothing needs resetting.
        if (drawerState.isClosed && sheetOpen) onDismiss()
    }
    // Back only closes the drawer while it is open; otherwise the key goes to whatever handler
    // sits below.
    BackHandler(enabled = sheetOpen, onBack = onDismiss)
    // The drawer stays composed while closed, so the leave dialog of ChatDrawerButtons outlives
    // the dismiss that opens it.
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = sheetOpen,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = AppTheme.colors.background) {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(text = chat.displayTitle, style = AppTheme.typography.title, color = AppTheme.colors.text)
                    // A null, empty or whitespace-only description shows nothing rather than a
                    // blank line.
                    chat.description?.takeIf { it.isNotBlank() }?.let {
                        Text(text = it, style = AppTheme.typography.body, color = AppTheme.colors.secondaryText)
                    }
                    // Edit, invite and leave apply only to channels, so a direct conversation
                    // shows just its title, description and members.
                    if (chat.isGroup) {
                        PrivacyPill(chat.isPrivate)
                        ChatDrawerButtons(chat, openEdit, openInvite, onDismiss, back)
                    }
                    MemberSection("Admins", chat.adminMembers, onDismiss, openProfile)
                    MemberSection("Online", chat.onlineMembers, onDismiss, openProfile)
                    MemberSection("Offline", chat.offlineMembers, onDismiss, openProfile)
                }
            }
        }
    ) {
        Column(Modifier.fillMaxSize().background(AppTheme.colors.background), content = content)
    }
}

/**
 * Draws a caption and one row per member, and each tap closes the drawer before opening that
 * user's profile. An empty list returns before drawing anything, so its caption is left out too.
 */
@Composable
private fun MemberSection(title: String, members: List<Member>, onDismiss: () -> Unit, openProfile: (User) -> Unit) {
    if (members.isEmpty()) return
    Text(text = title, style = AppTheme.typography.caption, color = AppTheme.colors.secondaryText)
    members.forEach { member ->
        Row(
            modifier = Modifier.fillMaxWidth().clickable {
                onDismiss()
                openProfile(member.user)
            }.padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(member.user.avatar, size = 36.0)
            Text(text = member.user.name, style = AppTheme.typography.body, color = AppTheme.colors.text, maxLines = 1)
        }
    }
}
