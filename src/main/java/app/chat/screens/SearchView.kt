/*
 * Searches every group and direct-message chat in the shared registry for a trimmed term, merges
 * the hits newest first, and shows each hit under its chat's title. Four remembered states drive
 * the screen: term follows the field, searching blocks a second concurrent search and shows the
 * spinner, searched marks that a search has finished, and results holds the last successful hits.
 * The keyboard's Search action and the button both call the same search lambda, and tapping a hit
 * hands its chat to openChat.
 */
package app.chat.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.chat.Chat
import app.chat.ChatRegistry
import app.chat.Message
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.launchTask
import theme.AppTheme
import ui.views.Header
import ui.views.MessageView
import ui.views.Text
import ui.views.spinner

/**
 * Searches the messages of the user's chats for a text; a result opens its chat.
 */
@Composable
fun SearchView(openChat: (Chat) -> Unit, openProfile: (User) -> Unit, back: () -> Unit) {
    var term by remember { mutableStateOf("") }
    var searching by remember { mutableStateOf(false) }
    // Stays false until the first search succeeds, so the empty-result text is not shown before
    // any search has run.
    var searched by remember { mutableStateOf(false) }
    val results = remember { mutableStateListOf<Message>() }

    // Blank input and a search already in flight are ignored; the button's isNotBlank check
    // matches the trim test, so a term of only spaces never reaches the fetch.
    val search = {
        val text = term.trim()
        if (text.isNotEmpty() && !searching) {
            searching = true
            launchTask({
                // Queries every group and every direct-message chat and flattens their pages into
                // one list; a chat that yields nothing adds nothing.
                val found = (ChatRegistry.shared.groups + ChatRegistry.shared.directMessages)
                    .flatMap { chat -> ChatRepository.fetchMessages(chat.id, 0, 50, text) }
                // Results are replaced only when the fetch completes, so old hits stay on screen
                // below the spinner during a new search. Sorting by createdAt descending mixes
                // chats: a hit from chat A made after one from chat B is listed above it.
                results.clear()
                results.addAll(found.sortedByDescending { it.createdAt })
                searching = false
                searched = true
            }, {
                // Only clears the guard; results and searched keep the values of the last
                // successful search.
                searching = false
            })
        }
    }

    Column(Modifier.fillMaxSize()) {
        Header("Search", onBack = back)
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = term,
                onValueChange = { term = it },
                placeholder = { Text(text = "Search messages", style = AppTheme.typography.body, color = AppTheme.colors.secondaryText) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search() }),
                colors = fieldColors(),
                modifier = Modifier.weight(1f)
            )
            PlainButton("Search", enabled = term.isNotBlank()) { search() }
        }
        if (searching) {
            Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) { spinner() }
        } else if (searched && results.isEmpty()) {
            Text(
                text = "No messages found",
                style = AppTheme.typography.body,
                color = AppTheme.colors.secondaryText,
                modifier = Modifier.padding(16.dp)
            )
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(results, key = { it.id }) { message ->
                Column(Modifier.fillMaxWidth().clickable { openChat(message.chat) }.padding(vertical = 4.dp)) {
                    Text(
                        text = message.chat.displayTitle,
                        style = AppTheme.typography.caption,
                        color = AppTheme.colors.secondaryText,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                    MessageView(message, openProfile)
                }
            }
        }
    }
}
