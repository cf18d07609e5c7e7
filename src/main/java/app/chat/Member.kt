/*
 * Holds one membership of a user in a chat, with lookups of the chat and the user by id and checks
 * on the role; MemberFactory builds one from a MemberData fragment.
 */
package app.chat

import app.chat.fragment.MemberData
import app.schema.MemberRoleEnum
import kotlinx.datetime.Instant

data class Member(
    val user_id: String,
    val chat_id: String,
    private val created_at: Instant,
    var role: MemberRoleEnum
) {
    /**
     * Looked up again on every read; the !! throws if no chat with chat_id is found.
     */
    val chat: Chat get() = Chat.findById(chat_id)!!
    val user: User get() = User.findById(user_id)!!

    val isActiveRole get() = when(role) {
        MemberRoleEnum.Admin,
        MemberRoleEnum.Member,
        MemberRoleEnum.Owner -> true
        else -> false
    }

    val isAdminOrOwner get() = when(role) {
        MemberRoleEnum.Admin,
        MemberRoleEnum.Owner -> true
        else -> false
    }

    companion object MemberFactory {
        fun create(props: MemberData): Member = Member(
            User.of(props.user.userData).id,
            props.chatId,
            props.createdAt,
            props.role
        )
    }
}
