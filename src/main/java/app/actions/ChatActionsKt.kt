package app.actions

import app.chat.Chat
import app.chat.ChatRegistry
import app.chat.Member
import app.chat.User
import app.chat.operations.ChatRepository
import app.fixtures.ChannelCoroutines
import app.schema.MemberRoleEnum
import app.schema.UpdateGroupInput
import com.apollographql.apollo3.api.Optional
import kotlinx.datetime.Clock

// Each action updates local state first; the second block passed to launch rolls it back on failure.
fun Chat.clearList() {
    // Snapshot taken before clearing so a failure can restore the same messages.
    val list = messages.toList()
    messages.removeAll { true }
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend { ChatRepository.dismissInvites(id) }
        // The server lists a declined channel no more.
        ChatRegistry.shared.channelsPager.items.removeAll { it.id == id }
    }) { messages.addAll(list) }
}

fun Chat.joinSession() {
    // hasDraftFlag blocks a second join or leave while one is in flight; both outcomes clear it.
    if (hasDraftFlag || isSelfPinned) return
    hasDraftFlag = true
    val member = Member(
        user_id = User.current!!.id,
        chat_id = id,
        created_at = Clock.System.now(),
        role = MemberRoleEnum.Member
    )
    // An invitation is replaced, so selfMember is the new member.
    val invite = selfMember
    invite?.let { members.remove(it) }
    members.add(member)
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend { ChatRepository.joinChannel(id) }
        hasDraftFlag = false
    }) {
        members.remove(member)
        invite?.let { members.add(it) }
        hasDraftFlag = false
    }
}

fun Chat.leaveSession() {
    if (!isSelfPinned || hasDraftFlag) return
    hasDraftFlag = true
    // Captured before removal so the failure block can re-add the same member and the success
    // block can match chatList entries by its chatId.
    val selfMember = if (isSelfPinned) this.selfMember else return
    if (selfMember != null) members.remove(selfMember)
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend { ChatRepository.leaveChannel(id) }
        hasDraftFlag = false
        ChatRegistry.shared.chatList.removeIf { it.chat_id == selfMember?.chat_id }
    }) {
        if (selfMember != null) members.add(selfMember)
        hasDraftFlag = false
    }
}

fun Chat.updateSession(
    newTitle: String? = null,
    newPhotoUrl: String? = null,
    newCustomName: String? = null,
    newMuted: Boolean? = null,
    onComplete: () -> Unit
) {
    if (isLoading2) return
    isLoading2 = true
    // All four old values are kept, even for fields not being changed, because the failure block
    // restores every one.
    val oldTitle = title
    val oldPhotoUrl = photoUrl
    val oldCustomName = customName
    val oldMuted = isMuted
    if (newTitle != null) title = newTitle
    if (newPhotoUrl != null) photoUrl = newPhotoUrl
    if (newCustomName != null) customName = newCustomName
    if (newMuted != null) isMuted = newMuted
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend {
            // presentIfNotNull leaves out the arguments left null, so the server keeps those fields.
            ChatRepository.updateGroup(
                UpdateGroupInput(
                    _private = Optional.presentIfNotNull(newMuted),
                    description = Optional.presentIfNotNull(newPhotoUrl),
                    id = id,
                    image = Optional.presentIfNotNull(newCustomName),
                    name = Optional.presentIfNotNull(newTitle)
                )
            )
        }
        isLoading2 = false
        // Runs only on success, not after a rollback.
        onComplete()
    }) {
        title = oldTitle
        photoUrl = oldPhotoUrl
        customName = oldCustomName
        isMuted = oldMuted
        isLoading2 = false
    }
}

fun Chat.deleteSession() {
    // Nothing changes locally until the server call succeeds, so there is no rollback block.
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend { ChatRepository.deleteChannel(id) }
        directMessageUser?.let { ChatRegistry.shared.caches.chatsByUID.remove(it.id) }
        ChatRegistry.shared.caches.chats.remove(id)
        ChatRegistry.shared.channelsPager.items.removeAll { it.id == id }
        ChatRegistry.shared.chatList.removeAll { it.chat_id == id }
    })
}

fun Chat.addUsers(users: List<User>) {
    if (hasMentionFlag) return
    hasMentionFlag = true
    ChannelCoroutines.launch(
        block = {
            ChannelCoroutines.runSuspend {
                ChatRepository.addMembers(users.map { it.id }, id)
            }
            hasMentionFlag = false
        },
        errorCallback = { hasMentionFlag = false }
    )
}
