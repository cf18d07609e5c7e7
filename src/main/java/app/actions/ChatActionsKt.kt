/*
 * Extension actions on Chat for declining, joining, leaving, editing, deleting and inviting, each
 * sending its request through ChatRepository inside ChannelCoroutines.launch. Most of them change
 * the chat's local state before the request and pass a failure block that restores it. The
 * isJoiningOrLeaving, isUpdating and isInviting flags let only one action of each kind run at a
 * time, and each flag is cleared whether the request succeeds or fails.
 */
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
fun Chat.decline() {
    // A copy is taken before clearing, so the failure block can put back the same messages in the
    // same order.
    val list = messages.toList()
    messages.removeAll { true }
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend { ChatRepository.dismissInvites(id) }
        // The server lists a declined channel no more.
        ChatRegistry.shared.channelsPager.items.removeAll { it.id == id }
    }) { messages.addAll(list) }
}

fun Chat.join() {
    // isJoiningOrLeaving blocks a second join or leave while one is in flight; both outcomes clear it.
    if (isJoiningOrLeaving || isJoined) return
    // The flag is set before any local change, so the guard covers the whole round trip.
    isJoiningOrLeaving = true
    val member = Member(
        user_id = User.current!!.id,
        chat_id = id,
        created_at = Clock.System.now(),
        role = MemberRoleEnum.Member
    )
    // An invitation is replaced, so selfMember is the new member.
    val invite = selfMember
    // The invitation record is taken out so the members list holds only one record for the current
    // user.
    invite?.let { members.remove(it) }
    members.add(member)
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend { ChatRepository.joinChannel(id) }
        isJoiningOrLeaving = false
    }) {
        // On failure the optimistic member is dropped and the saved invitation, if any, is put
        // back.
        members.remove(member)
        invite?.let { members.add(it) }
        isJoiningOrLeaving = false
    }
}

fun Chat.leave() {
    if (!isJoined || isJoiningOrLeaving) return
    isJoiningOrLeaving = true
    // The record is kept in a local so both blocks work with the same member after it leaves the
    // list.
    val selfMember = if (isJoined) this.selfMember else return
    if (selfMember != null) members.remove(selfMember)
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend { ChatRepository.leaveChannel(id) }
        isJoiningOrLeaving = false
        // chatList entries are matched on the chat_id of the saved member.
        ChatRegistry.shared.chatList.removeIf { it.chat_id == selfMember?.chat_id }
    }) {
        if (selfMember != null) members.add(selfMember)
        isJoiningOrLeaving = false
    }
}

fun Chat.update(
    newTitle: String? = null,
    newDescription: String? = null,
    newImage: String? = null,
    newPrivate: Boolean? = null,
    onComplete: () -> Unit
) {
    if (isUpdating) return
    isUpdating = true
    // All four fields are saved, even unchanged ones, so the failure block can restore them
    // without checking which were set.
    val oldTitle = title
    val oldDescription = description
    val oldImage = image
    val oldPrivate = isPrivate
    if (newTitle != null) title = newTitle
    if (newDescription != null) description = newDescription
    if (newImage != null) image = newImage
    if (newPrivate != null) isPrivate = newPrivate
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend {
            // presentIfNotNull leaves out the arguments left null, so the server keeps those fields.
            ChatRepository.updateGroup(
                UpdateGroupInput(
                    _private = Optional.presentIfNotNull(newPrivate),
                    description = Optional.presentIfNotNull(newDescription),
                    id = id,
                    image = Optional.presentIfNotNull(newImage),
                    name = Optional.presentIfNotNull(newTitle)
                )
            )
        }
        isUpdating = false
        // onComplete runs only after success; the failure block restores the fields and does not
        // call it.
        onComplete()
    }) {
        title = oldTitle
        description = oldDescription
        image = oldImage
        isPrivate = oldPrivate
        isUpdating = false
    }
}

fun Chat.delete() {
    // Nothing local changes until the server call returns, so no failure block is passed.
    ChannelCoroutines.launch({
        ChannelCoroutines.runSuspend { ChatRepository.deleteChannel(id) }
        // For a direct-message chat, the cache entry keyed by the other user's id is removed as
        // well.
        directMessageUser?.let { ChatRegistry.shared.caches.chatsByUID.remove(it.id) }
        ChatRegistry.shared.caches.chats.remove(id)
        ChatRegistry.shared.channelsPager.items.removeAll { it.id == id }
        ChatRegistry.shared.chatList.removeAll { it.chat_id == id }
    })
}

fun Chat.addUsers(users: List<User>) {
    if (isInviting) return
    isInviting = true
    // No members are added locally; the chat shows the new users only once other code loads them.
    ChannelCoroutines.launch(
        block = {
            ChannelCoroutines.runSuspend {
                ChatRepository.addMembers(users.map { it.id }, id)
            }
            isInviting = false
        },
        errorCallback = { isInviting = false }
    )
}
