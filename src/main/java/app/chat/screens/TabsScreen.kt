/*
 * Builds the main tabbed screen, with the selected tab's screen above a bottom bar holding one
 * icon per Tab entry. Tabs owns two pieces of state, the selected tab and a refresh counter, and
 * every press, from the bar or from the home screen's shortcuts, goes through one handler that
 * updates them. The home, channels and contacts screens receive the counter as a key. Navigation
 * to other screens goes through the callbacks the caller supplies.
 */
package app.chat.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes
import app.chat.Chat
import app.chat.Message
import app.chat.User
import io.ralnevik.sdk.R
import theme.AppTheme

@Composable
fun Tabs(
    openChat: (Chat)->Unit,
    openReplies: (Message)->Unit,
    openProfile: (User)->Unit,
    openCreateChat: ()->Unit,
    openCompose: ()->Unit,
    openSearch: ()->Unit,
    openFavorites: ()->Unit,
    openNotificationSettings: ()->Unit
) {
    // Saveable, so coming back from a screen opened here shows the same tab.
    val selectedTab = rememberSaveable { mutableStateOf(Tab.home) }
    // Bumped when the already selected tab is pressed again, so the tab can refresh
    val refreshKey = remember { mutableStateOf(0) }

    // For example, with home showing, pressing home moves refreshKey from 0 to 1 and keeps home,
    // while pressing channels switches the tab and leaves the counter at 1.
    val onPress: (Tab)->Unit = { tab ->
        if (selectedTab.value == tab)
            refreshKey.value++
        else
            selectedTab.value = tab
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the selected screen is composed, so the others leave the composition and lose their
        // remembered state. weight(1f) leaves the bottom bar its height below the screen.
        Box(Modifier.weight(1f)) { when (selectedTab.value) {
            // The home screen's shortcuts call onPress, so they switch tabs and highlight the bar
            // icon just as bar presses do.
            Tab.home     -> ChatsScreen(refreshKey.value, openChat, openReplies, { onPress(Tab.channels) },
                { onPress(Tab.contacts) }, openSearch, openCompose, openProfile)
            Tab.channels -> ChannelsView(refreshKey.value, openSearch, openChat, openCreateChat)
            Tab.contacts -> ContactsView(refreshKey.value, openProfile)
            // The current user is read only when the profile action runs, not when settings is
            // composed.
            Tab.settings -> SettingsView({ openProfile(User.current!!) }, openFavorites, openNotificationSettings)
        } }

        // Each cell has weight 1f, so the tabs share the bar's width equally.
        Row(
            modifier = Modifier.height(57.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // values() follows declaration order, and a new entry also needs a branch in the when
            // above to show a screen.
            Tab.values().forEach { tab ->
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight().clickable { onPress(tab) },
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        painterResource(tab.iconRes),
                        contentDescription = tab.label,
                        modifier = Modifier.size(45.dp),
                        tint = if (selectedTab.value == tab) AppTheme.colors.selected else AppTheme.colors.unselected
                    )
                }
            }
        }
    }
}

/**
 * The bottom bar's tabs, in the order they are drawn.
 */
enum class Tab(@DrawableRes val iconRes: Int, val label: String) {
    /**
     * Enum values are Serializable, which lets rememberSaveable keep the selected tab.
     */
    home(R.drawable.house_fill, "Home"),
    channels(R.drawable.users_three_fill, "Channels"),
    contacts(R.drawable.address_book_fill, "Contacts"),
    settings(R.drawable.gear_fill, "Settings")
}
