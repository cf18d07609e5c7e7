/*
 * Shows the contacts screen: a header with an optional back action above a paged list of contacts,
 * where tapping a row opens that user's profile. The pager comes from the shared registry, so
 * every instance of this screen reads the same data. When the pager is empty, a placeholder's
 * Refresh action reloads it. The key is passed to the list as a string reset key and also starts a
 * scroll effect.
 */
package app.chat.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chat.ChatRegistry
import app.chat.User
import app.style.EmptyListConfig
import ui.views.CallToAction
import ui.views.ContactRow
import ui.views.Header
import ui.views.PagerList
import ui.views.showEmptyList

@Composable
fun ContactsView(key: Int, openProfile: (User) -> Unit, back: (() -> Unit)? = null) {
    val listState = rememberLazyListState()
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        Header("My Contacts", onBack = back)
        val pager = ChatRegistry.shared.contactsPager
        PagerList(
            pager = pager,
            emptyContent = {
                showEmptyList(EmptyListConfig(null, "No contacts yet"), CallToAction(null, "Refresh") {
                    // Refreshes the same pager instance that is passed to PagerList above.
                    pager.refresh()
                })
            },
            scrollResetKey = key.toString()
        ) { contact ->
            ContactRow(user = contact as User, modifier = Modifier.clickable { openProfile(contact) })
        }
    }

    // Scroll back to the top whenever the key changes to a positive value
    LaunchedEffect(key) {
        if (key > 0) {
            listState.animateScrollToItem(0)
        }
    }
}
