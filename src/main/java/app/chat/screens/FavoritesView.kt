package app.chat.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.chat.ChatRegistry
import app.chat.Message
import ui.views.Header
import ui.views.MessageView
import ui.views.PagerList

@Composable
fun FavoritesView(back: () -> Unit, openReplies: (Message) -> Unit, openProfile: (String?) -> Unit, count: Int) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(title = "Favorites", onBack = back)
        // Rows come from the shared ChatRegistry pager. The count argument is passed to the pager
        // as its message text, converted to a string.
        PagerList(
            ChatRegistry.shared.chatsPager,
            renderItem = { MessageView(it, openProfile) },
            message = count.toString()
        )
    }
}
