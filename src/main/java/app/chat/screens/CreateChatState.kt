package app.chat.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.actions.updateSession
import app.chat.Chat
import app.chat.Upload
import app.chat.operations.ChatRepository
import app.fixtures.launchTask

/**
 * Holds form state for either editing an existing chat or, when chat is null, creating a channel.
 * Each new instance replaces current.
 */
data class CreateChatState(val chat: Chat?) {
    companion object {
        private val currentState = mutableStateOf<CreateChatState?>(null)
        var current: CreateChatState?
            get() = currentState.value
            set(value) = run { currentState.value = value }
    }

    var title by mutableStateOf(chat?.title ?: "")
    var inviteMessage by mutableStateOf<String?>(chat?.photoUrl ?: "")
    var titleProvider by mutableStateOf<Upload?>(null)
    var isPublic by mutableStateOf(chat?.isMuted != true)
    var loading by mutableStateOf(false)

    val initialTitle = chat?.customName

    val isAlreadyCreated: Boolean
        get() = loading || (chat?.isLoading2 == true)

    init {
        current = this
    }

    fun createChat(openInvite: (Chat) -> Unit, back: () -> Unit) {
        // Repeat calls do nothing while loading is set or the chat reports isLoading2.
        if (isAlreadyCreated) return

        if (chat != null) {
            launchTask {
                val uploadedUrl = titleProvider?.upload()
                chat.updateSession(
                    newTitle = title, newPhotoUrl = inviteMessage,
                    newCustomName = uploadedUrl, newMuted = !isPublic, onComplete = { back() }
                )
            }
        } else {
            launchTask({
                // Set before the upload so a second call returns early; cleared on success and by
                // the failure handler.
                loading = true
                val uploadedUrl = titleProvider?.upload()
                val newChat = ChatRepository.createChannel(
                    name = title, isPrivate = !isPublic,
                    description = inviteMessage, image = uploadedUrl
                )
                loading = false
                // A null result from createChannel skips openInvite.
                newChat?.let(openInvite)
            }, {
                loading = false
            })
        }
    }
}
