package app.chat.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chat.ChatRegistry
import app.chat.Message
import app.chat.User
import ui.views.Header
import ui.views.MessageView
import ui.views.PagerList

@Composable
fun FavoritesView(back: () -> Unit, openReplies: (Message) -> Unit, openProfile: (User) -> Unit, key: Int) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(title = "Favorites", onBack = back)
        LaunchedEffect(key) { ChatRegistry.shared.favoritesPager.refresh() }
        // Rows come from the shared ChatRegistry pager, reloaded each time the screen opens. The
        // key argument is passed to the pager as its scroll reset key, converted to a string.
        // Tapping a row opens its replies.
        PagerList(
            ChatRegistry.shared.favoritesPager,
            scrollResetKey = key.toString()
        ) {
            Column(Modifier.clickable { openReplies(it as Message) }) { MessageView(it as Message, openProfile) }
        }
    }
}
