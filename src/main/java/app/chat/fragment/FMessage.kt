/*
 * Holds one chat message as an immutable value, with nested types for its author, its attachments
 * and its mentions. Each class overrides equals, hashCode and toString by hand over all of its
 * constructor properties. Two instances with the same field values therefore compare equal and
 * hash alike, whatever their identity. Lists compare element by element, so a message's equality
 * depends on Attachment.equals and Mention.equals below. MessageAdapter and AttachmentAdapter
 * build these objects from JSON and write them back.
 */
package app.chat.fragment

import app.schema.AttachmentTypeEnum
import app.schema.SystemMessageTypeEnum
import com.apollographql.apollo3.api.Fragment
import kotlinx.datetime.Instant

/**
 * MessageAdapter.fromJson requires the non-null properties, such as id, created_at and
 * reply_count. The nullable ones may be absent from the JSON.
 */
class FMessage(
  val __typename: String,
  val id: String,
  val system: SystemMessageTypeEnum?,
  val created_at: Instant,
  val updated_at: Instant,
  val text: String?,
  val parent_id: String?,
  val reply_count: Int,
  val reactions: String?,
  val chat_id: String,
  val user: User,
  val attachments: List<Attachment>?,
  val mentions: List<Mention>?
) : Fragment.Data {
  /**
   * Checks identity first as a shortcut and rejects any other type. It then compares each property
   * in declaration order and stops at the first difference. Nullable properties match when both
   * are null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FMessage) return false

    if (__typename != other.__typename) return false
    if (id != other.id) return false
    if (system != other.system) return false
    if (created_at != other.created_at) return false
    if (updated_at != other.updated_at) return false
    if (text != other.text) return false
    if (parent_id != other.parent_id) return false
    if (reply_count != other.reply_count) return false
    if (reactions != other.reactions) return false
    if (chat_id != other.chat_id) return false
    if (user != other.user) return false
    if (attachments != other.attachments) return false
    if (mentions != other.mentions) return false

    return true
  }

  /**
   * Folds each property into result as 31 * result + hash, adding 0 for null, so every field that
   * equals compares also feeds the hash. For example, a message whose system, text and parent_id
   * are null gets 0 added at each of those three steps. Int multiplication wraps silently on
   * overflow.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + (system?.hashCode() ?: 0)
    result = 31 * result + created_at.hashCode()
    result = 31 * result + updated_at.hashCode()
    result = 31 * result + (text?.hashCode() ?: 0)
    result = 31 * result + (parent_id?.hashCode() ?: 0)
    result = 31 * result + reply_count.hashCode()
    result = 31 * result + (reactions?.hashCode() ?: 0)
    result = 31 * result + chat_id.hashCode()
    result = 31 * result + user.hashCode()
    result = 31 * result + (attachments?.hashCode() ?: 0)
    result = 31 * result + (mentions?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints every property. The nested user, attachments and mentions use their own toString.
   */
  override fun toString(): String =
    "FMessage(__typename=$__typename, id=$id, system=$system, created_at=$created_at, updated_at=$updated_at, text=$text, parent_id=$parent_id, reply_count=$reply_count, reactions=$reactions, chat_id=$chat_id, user=$user, attachments=$attachments, mentions=$mentions)"

  /**
   * Pairs a __typename with a UserFragment. Equality and hashing delegate to UserFragment's own
   * equals and hashCode.
   */
  class User(
    val __typename: String,
    val fUser: UserFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false

      if (__typename != other.__typename) return false
      if (fUser != other.fUser) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + fUser.hashCode()
      return result
    }

    override fun toString(): String = "User(__typename=$__typename, fUser=$fUser)"
  }

  /**
   * id, type and url are the only non-null properties; the rest may be null.
   */
  class Attachment(
    val id: String,
    val type: AttachmentTypeEnum,
    val url: String,
    val data: String?,
    val mime: String?,
    val width: Int?,
    val height: Int?,
    val duration: Int?,
    val address: String?,
    val latitude: Double?,
    val longitude: Double?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attachment) return false

      if (id != other.id) return false
      if (type != other.type) return false
      if (url != other.url) return false
      if (data != other.data) return false
      if (mime != other.mime) return false
      if (width != other.width) return false
      if (height != other.height) return false
      if (duration != other.duration) return false
      if (address != other.address) return false
      if (latitude != other.latitude) return false
      if (longitude != other.longitude) return false

      return true
    }

    /**
     * Uses the same 31-multiplier scheme as FMessage.hashCode, over all eleven properties, with 0
     * for each null.
     */
    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + type.hashCode()
      result = 31 * result + url.hashCode()
      result = 31 * result + (data?.hashCode() ?: 0)
      result = 31 * result + (mime?.hashCode() ?: 0)
      result = 31 * result + (width?.hashCode() ?: 0)
      result = 31 * result + (height?.hashCode() ?: 0)
      result = 31 * result + (duration?.hashCode() ?: 0)
      result = 31 * result + (address?.hashCode() ?: 0)
      result = 31 * result + (latitude?.hashCode() ?: 0)
      result = 31 * result + (longitude?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Attachment(id=$id, type=$type, url=$url, data=$data, mime=$mime, width=$width, height=$height, duration=$duration, address=$address, latitude=$latitude, longitude=$longitude)"
  }

  class Mention(
    val user_id: String,
    val username: String,
    val offset: Int
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Mention) return false

      if (user_id != other.user_id) return false
      if (username != other.username) return false
      if (offset != other.offset) return false

      return true
    }

    /**
     * Example: with a user_id hash of a, a username hash of b and an offset of 5, the result is 31
     * * (31 * a + b) + 5. This holds because an Int's hashCode is its own value.
     */
    override fun hashCode(): Int {
      var result = user_id.hashCode()
      result = 31 * result + username.hashCode()
      result = 31 * result + offset.hashCode()
      return result
    }

    override fun toString(): String = "Mention(user_id=$user_id, username=$username, offset=$offset)"
  }
}
