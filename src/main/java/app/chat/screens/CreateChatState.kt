/*
 * Holds the form state for creating a new chat or editing an existing one, kept in Compose mutable
 * state so that screens reading it recompose when it changes. A null chat means create mode;
 * otherwise the fields start from that chat. Each new instance registers itself as the shared
 * current one. createChat uploads any chosen image first, then either updates the chat or creates
 * a channel and passes the new chat to openInvite.
 */
package app.chat.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.actions.update
import app.chat.Chat
import app.chat.Upload
import app.chat.operations.ChatRepository
import app.fixtures.launchTask

data class CreateChatState(val chat: Chat?) {
    companion object {
        private val currentState = mutableStateOf<CreateChatState?>(null)
        var current: CreateChatState?
            get() = currentState.value
            set(value) = run { currentState.value = value }
    }

    var title by mutableStateOf(chat?.title ?: "")
    var description by mutableStateOf<String?>(chat?.description ?: "")
    var imageUpload by mutableStateOf<Upload?>(null)
    /**
     * Public unless isPrivate is exactly true, so a null chat or a null flag gives public.
     */
    var isPublic by mutableStateOf(chat?.isPrivate != true)
    var loading by mutableStateOf(false)

    val initialImage = chat?.image

    val isSaving: Boolean
        get() = loading || (chat?.isUpdating == true)

    init {
        current = this
    }

    fun createChat(openInvite: (Chat) -> Unit, back: () -> Unit) {
        // Repeat calls do nothing while loading is set or the chat reports isUpdating.
        if (isSaving) return

        if (chat != null) {
            launchTask {
                val uploadedUrl = imageUpload?.upload()
                chat.update(
                    newTitle = title, newDescription = description,
                    newImage = uploadedUrl, newPrivate = !isPublic, onComplete = { back() }
                )
            }
        } else {
            launchTask({
                loading = true
                val uploadedUrl = imageUpload?.upload()
                val newChat = ChatRepository.createChannel(
                    name = title, isPrivate = !isPublic,
                    description = description, image = uploadedUrl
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
