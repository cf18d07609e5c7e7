/*
 * Holds one chat as built by ChatFragmentAdapter. Its Member and Last_message wrappers each pair a
 * __typename with another fragment's data read from the same JSON object. Only name, description,
 * image, last_message and notification_setting may be null, which matches the adapter's !! checks.
 */
package app.chat.fragment

import app.schema.ChatTypeEnum
import app.schema.NotificationSettingEnum
import com.apollographql.apollo3.api.Fragment
import kotlinx.datetime.Instant

data class ChatFragmentData(
  val __typename: String,
  val id: String,
  val kind: ChatTypeEnum,
  val created_at: Instant,
  val updated_at: Instant,
  val name: String?,
  val description: String?,
  val image: String?,
  val _private: Boolean,
  val encrypted: Boolean,
  val unread_count: Int,
  val members: List<Member>,
  val last_message: Last_message?,
  val notification_setting: NotificationSettingEnum?,
) : Fragment.Data {
  /**
   * The printed label is FChat rather than the class name. Every property is listed, including
   * nulls.
   */
  override fun toString(): String = buildString {
    append("FChat(")
    append("__typename=$__typename, ")
    append("id=$id, ")
    append("kind=$kind, ")
    append("created_at=$created_at, ")
    append("updated_at=$updated_at, ")
    append("name=$name, ")
    append("description=$description, ")
    append("image=$image, ")
    append("_private=$_private, ")
    append("encrypted=$encrypted, ")
    append("unread_count=$unread_count, ")
    append("members=$members, ")
    append("last_message=$last_message, ")
    append("notification_setting=$notification_setting")
    append(')')
  }

  /**
   * Each element of members keeps its __typename beside the MemberData that MemberAdapter reads
   * after rewinding.
   */
  data class Member(
    val __typename: String,
    val fMember: MemberData
  ) {
    override fun toString(): String = buildString {
      append("Member(")
      append("__typename=$__typename, ")
      append("fMember=$fMember")
      append(')')
    }
  }

  data class Last_message(
    val __typename: String,
    val fMessage: FMessage
  ) {
    override fun toString(): String = buildString {
      append("Last_message(")
      append("__typename=$__typename, ")
      append("fMessage=$fMessage")
      append(')')
    }
  }
}
