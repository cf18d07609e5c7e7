/*
 * Holds a chat member decoded from a GraphQL fragment, with its role, creation time and chat id.
 * The nested MemberUser pairs the user's __typename with its UserFragment data.
 */
package app.chat.fragment

import app.schema.MemberRoleEnum
import com.apollographql.apollo3.api.Fragment
import kotlinx.datetime.Instant

data class MemberData(
  val typename: String,
  val role: MemberRoleEnum,
  val createdAt: Instant,
  val user: MemberUser,
  val chatId: String
) : Fragment.Data {
  override fun toString(): String =
    "FMember(__typename=$typename, role=$role, created_at=$createdAt, user=$user, chat_id=$chatId)"

  data class MemberUser(
    val typename: String,
    val userData: UserFragment) {
    override fun toString(): String = "User(__typename=$typename, fUser=$userData)"
  }
}
