package app.chat.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chat.Chat
import app.chat.Message
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.Logger
import ui.views.Header
import ui.views.spinner

/**
 * Loads the chat if it is not cached yet,
 * otherwise shows the Chat screen.
 */
@Composable
fun ChatRoute(
    chatId: String? = null,
    userId: String? = null,
    messageId: String? = null,
    openProfile: (User) -> Unit,
    openInvite: (Chat) -> Unit,
    openEditChat: (Chat) -> Unit,
    openReply: (Message) -> Unit,
    back: () -> Unit
) {
    // The thread's message, from the cache or loaded below
    var message by remember(messageId) { mutableStateOf(messageId?.let { Message.findById(it) }) }

    // Chat data from the cache, later loaded from the network
    var chat by remember(chatId, userId, messageId) { mutableStateOf(
        chatId?.let { Chat.findById(it) }
            ?: userId?.let { Chat.findByUID(it) }
            ?: message?.chat
    )}

    // Error loading chat info
    var error by remember(chatId, userId, messageId) { mutableStateOf(false) }

    // Network call to load data when absent
    LaunchedEffect(chatId) {
        // Fetch only on a cache miss; the remembered value already holds any cached chat.
        if (chatId != null && chat == null) {
            try {
                chat = ChatRepository.fetchChat(chatId)
            } catch (e: Exception) {
                Logger.e(e)
                error = true
            } catch (e: Error) {
                Logger.e(e)
                error = true
            }
        }
    }

    // Network call to load data when absent
    LaunchedEffect(userId) {
        if (userId != null && chat == null) {
            try {
                chat = ChatRepository.fetchDirectMessage(userId)
            } catch (e: Exception) {
                Logger.e(e)
                error = true
            } catch (e: Error) {
                Logger.e(e)
                error = true
            }
        }
    }

    // Network call to load data when absent
    LaunchedEffect(messageId) {
        if (messageId != null && chat == null) {
            try {
                val found = Message.findById(messageId)
                    ?: ChatRepository.fetchMessage(messageId)
                    ?: return@LaunchedEffect
                message = found
                // The message's chat may already be cached, which saves a second network call.
                chat = Chat.findById(found.chatID)
                    ?: ChatRepository.fetchChat(found.chatID)
            } catch (e: Exception) {
                Logger.e(e)
                error = true
            } catch (e: Error) {
                Logger.e(e)
                error = true
            }
        }
    }

    // Chat screen once loaded, otherwise the error or a loading state
    if (chat != null) {
        // chat is a delegated state var, so the null check above doesn't smart-cast and !! is
        // needed.
        ChatScreen(
            // Chat data
            chat = chat!!,
            message = message,

            // Navigation
            openProfile = openProfile,
            openInvite = openInvite,
            openReply = openReply,
            openEdit = openEditChat,
            back = back
        )
    } else if (error) {
        // The error shows only while chat is still null, since a loaded chat takes precedence
        // above.
        NotFound(back = back)
    } else {
        // App header
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Header("Chat")

            // App content
            Box(Modifier.fillMaxSize(1f), Alignment.Center) {
                spinner()
            }
        }
    }
}
