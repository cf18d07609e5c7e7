/*
 * Holds one chat as Compose snapshot state, built or refreshed from a ChatFragmentData and
 * registered in the shared ChatRegistry. Construction puts the instance into caches.chats and
 * copies in any message list already stored for its id. updateFrom then copies the fragment's
 * fields, rebuilds members, and re-syncs the registry's chatList entry and the index of direct
 * messages by their other user. fromChat reuses a cached instance instead of creating a second
 * one, and fetchPage supplies message pages to the PagedLoader base.
 */
package app.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.fragment.ChatFragmentData
import app.chat.operations.ChatRepository
import app.schema.ChatTypeEnum
import app.schema.MemberRoleEnum
import app.schema.OnlineStatusEnum
import io.ralnevik.sdk.state.Identifiable

class Chat(
    private val chatId: String,
    val kind: ChatTypeEnum
): PagedLoader(), Identifiable {

    override val id: String
        get() = chatId

    var title by mutableStateOf<String?>(null)
    var image by mutableStateOf<String?>(null)
    var description by mutableStateOf<String?>(null)
    val members = mutableStateListOf<Member>()
    private val currentUserId get() = User.current?.id
    /**
     * Null when no user is signed in or the current user is not among members.
     */
    val selfMember get() = members.firstOrNull { it.user_id == currentUserId }
    var isPrivate by mutableStateOf(false)
    val messages = mutableStateListOf<Message>()
    var unreadCount by mutableStateOf(0)
    private val typingUsers = mutableStateListOf<Member>()
    val invitees = mutableStateListOf<String>()
    private val pinnedMessages = mutableStateListOf<Message>()
    var lastMessage by mutableStateOf<Message?>(null)
    private var archived by mutableStateOf(false)
    private var draft by mutableStateOf<String?>(null)
    var isUpdating by mutableStateOf(false)
    private var joinOrLeaveInFlight by mutableStateOf(false)
    var isJoiningOrLeaving: Boolean
        get() = joinOrLeaveInFlight
        set(value) { joinOrLeaveInFlight = value }

    private var inviteInFlight by mutableStateOf(false)
    var isInviting: Boolean
        get() = inviteInFlight
        set(value) { inviteInFlight = value }

    /**
     * Runs before the secondary constructor's updateFrom, so members is still empty here and the
     * chatsByUID entry is made in updateFrom.
     */
    init {
        ChatRegistry.shared.caches.chats[id] = this
        // The list stored under this id in chatFetches is copied in, and nothing is copied when
        // there is none.
        ChatRegistry.shared.chatFetches[id]?.let { messages.addAll(it) }
        directMessageUser?.id?.let { uid ->
            ChatRegistry.shared.caches.chatsByUID[uid] = this
        }
    }

    constructor(chat: ChatFragmentData) : this(chat.id, chat.kind) {
        updateFrom(chat)
    }

    val chatPath get() = "/chat/${id}"
    val editPath get() = "/chat/${id}/edit"
    val invitePath get() = "/chat/${id}/invite"
    val displayImage get() = image ?: directMessageUser?.avatar
    /**
     * Falls back to the other member's name in a direct message, then to an empty string, so it is
     * never null.
     */
    val displayTitle get() = title ?: directMessageUser?.name ?: ""
    val displayDescription get() = description ?: directMessageUser?.email
    val adminMembers get() = members.filter { it.isAdminOrOwner }
    /**
     * Admins and owners appear only in adminMembers, so these three lists split members without
     * overlap; the last two differ only by whether the user's status is Offline.
     */
    val onlineMembers get() = members.filter { !it.isAdminOrOwner && it.user.status != OnlineStatusEnum.Offline }
    val offlineMembers get() = members.filter { !it.isAdminOrOwner && it.user.status == OnlineStatusEnum.Offline }

    val directMessageUser: User?
        get() = if (kind == ChatTypeEnum.DirectMessage) {
            // Null for any chat that is not a direct message, and when no other member has
            // isActiveRole set.
            members.firstOrNull { it.isActiveRole && it.user_id != currentUserId }?.user
        } else null

    val isGroup get() = kind == ChatTypeEnum.Group
    val isAdminOrOwner get() = selfMember?.role in listOf(MemberRoleEnum.Admin, MemberRoleEnum.Owner)
    val isJoined get() = selfMember?.isActiveRole == true
    val hasUnread get() = unreadCount > 0

    override suspend fun fetchPage(offset: Int, pageSize: Int): List<Identifiable> {
        return ChatRepository.fetchMessages(id, offset, pageSize)
    }

    fun updateFrom(chat: ChatFragmentData) {
        this.title = chat.name
        this.description = chat.description
        this.image = chat.image
        this.isPrivate = chat._private
        this.unreadCount = chat.unread_count

        val data = chat.members
        // Members are replaced as a whole, so anyone absent from the fragment is dropped.
        members.clear()
        members.addAll(data.map { Member.create(it.fMember) })
        // chatList holds the current user's membership of each loaded chat, for the home lists.
        ChatRegistry.shared.chatList.removeAll { it.chat_id == id }
        // Removing first keeps repeated updates from stacking entries for this chat. If the
        // current user is no longer a member, the chat drops out of the home lists.
        selfMember?.let { ChatRegistry.shared.chatList.add(it) }
        // A direct message is registered by its other user once the members are known.
        directMessageUser?.id?.let { uid -> ChatRegistry.shared.caches.chatsByUID[uid] = this }

        // Changes only when the fragment carries a last message whose id differs from the cached
        // one.
        if (chat.last_message?.fMessage?.id != lastMessage?.id && chat.last_message != null) {
            val lastCreatedAt = lastMessage?.createdAt
            // Keep the cached last message when it is newer than the incoming one
            if (lastCreatedAt != null && lastCreatedAt > chat.last_message!!.fMessage.created_at) {
                // This return ends updateFrom, so any step added after this block would be skipped
                // when the cached message is newer.
                return
            }
            // Equal timestamps still replace the cached message, since only a strictly later
            // cached one returns early.
            lastMessage = Message.getOrCreate(chat.last_message!!.fMessage)
        }
    }

    companion object {
        fun findById(id: String): Chat? {
            return ChatRegistry.shared.caches.chats[id]
        }

        fun findByUID(id: String): Chat? {
            return ChatRegistry.shared.caches.chatsByUID[id]
        }

        fun fromChat(chat: ChatFragmentData): Chat {
            // Reuses the cached instance so callers share one Chat per id. Otherwise the secondary
            // constructor's init registers the new one.
            return findById(chat.id)?.apply { updateFrom(chat) } ?: Chat(chat)
        }
    }
}
