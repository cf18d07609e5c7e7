package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.chat.ChatRegistry
import app.chat.ChatRegistry.ChatListSection
import theme.AppTheme

/**
 * One tab per ChatListSection value, in declaration order. Only the tab equal to section is
 * highlighted, and the caller owns which one that is.
 */
@Composable
fun ChatTabs(section: ChatListSection, onSelect: (ChatListSection) -> Unit) {
    Row(
        modifier = Modifier.height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ChatListSection.values().forEach {
            TabItem(
                it,
                selected = section == it,
                // The section's unread messages: the sum over the chats it lists.
                count = when (it) {
                    ChatListSection.groups -> ChatRegistry.shared.groups
                    ChatListSection.dms -> ChatRegistry.shared.directMessages
                }.sumOf { chat -> chat.unreadCount },
                modifier = Modifier.weight(1f),
                onSelect
            )
        }
    }
}

// A single tab: title with a badge, underlined when selected
@Composable
private fun TabItem(chatListSection: ChatListSection, selected: Boolean, count: Int, modifier: Modifier = Modifier, onTabClick: (ChatListSection) -> Unit) {
    // The whole tab is clickable and reports its own section.
    Row(
        modifier = modifier.clickable { onTabClick(chatListSection) },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) stretches the column across the tab, so the underline spans the full tab
        // width.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
            Box(contentAlignment = Alignment.TopEnd) {
                Text(text = chatListSection.title, style = AppTheme.typography.title.copy(fontWeight = FontWeight.Bold), color = if (selected) AppTheme.colors.primary else AppTheme.colors.secondary)
                // Offset puts the badge 10dp right of and 5dp above the title's top-end corner, so
                // it overhangs the text.
                Badge(count, modifier = Modifier.offset(10.dp, -5.dp))
            }
            // Unselected tabs draw no underline. The row's fixed 44dp height keeps the tabs
            // aligned.
            if (selected)
                Spacer(Modifier.background(AppTheme.colors.primary, CircleShape).height(4.dp).fillMaxWidth())
        }
    }
}
