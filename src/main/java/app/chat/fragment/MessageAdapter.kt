/*
 * Converts between the JSON form of a chat message and FMessage, delegating nested objects to
 * other adapters. fromJson reads keys into nullable locals and hands the user object to
 * UserQueryDataAdapter, each attachment to AttachmentAdapter and each mention to
 * UserQueryParamsAdapter. It then builds the FMessage, and toJson writes all thirteen keys back in
 * a fixed order. RESPONSE_NAMES and the when branches must stay aligned index for index. Scalars
 * use the empty custom-scalar set, while adapterContext is passed only to the nested adapters.
 */
package app.chat.fragment

import app.schema.SystemMessageTypeEnum
import adapter.PlatformAdapter
import com.apollographql.apollo3.adapter.KotlinxInstantAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import kotlinx.datetime.Instant

public object MessageAdapter : CompositeAdapter<FMessage> {
  /**
   * A name's index in this list is its when branch in fromJson. For example, "reply_count" at
   * index 7 is read as an Int by branch 7.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
    "id",
    "system",
    "created_at",
    "updated_at",
    "text",
    "parent_id",
    "reply_count",
    "reactions",
    "chat_id",
    "user",
    "attachments",
    "mentions"
  )

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      FMessage {
    var _typename: String? = null
    var _id: String? = null
    var _system: SystemMessageTypeEnum? = null
    var _createdAt: Instant? = null
    var _updatedAt: Instant? = null
    var _text: String? = null
    var _parentId: String? = null
    var _replyCount: Int? = null
    var _reactions: String? = null
    var _chatId: String? = null
    var _user: FMessage.User? = null
    var _attachments: List<FMessage.Attachment>? = null
    var _mentions: List<FMessage.Mention>? = null
    // selectName skips unlisted keys and returns -1 at the end of the object, which falls to else
    // and ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        1 -> _id = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        // system may be null. PlatformAdapter is wrapped in nullable(), so JSON null yields null
        // instead of reaching PlatformAdapter.
        2 -> _system = PlatformAdapter.nullable().fromJson(reader, CustomScalarAdapters.Empty)
        3 -> _createdAt = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        4 -> _updatedAt = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        5 -> _text = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        6 -> _parentId = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        7 -> _replyCount = IntAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        8 -> _reactions = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        9 -> _chatId = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        10 -> _user = UserQueryDataAdapter.obj(true).fromJson(reader, adapterContext)
        // nullable() is the outermost wrapper, so the whole list may be null, but list() requires
        // every element to be a non-null attachment object. An empty array gives an empty list.
        // Mentions on the next line follow the same rule.
        11 -> _attachments = AttachmentAdapter.obj().list().nullable().fromJson(reader, adapterContext)
        12 -> _mentions = UserQueryParamsAdapter.obj().list().nullable().fromJson(reader, adapterContext)
        else -> break
      }
    }
    // The !! checks throw NullPointerException when a required key was never read: __typename, id,
    // either timestamp, reply_count, chat_id or user.
    return FMessage(
      __typename = _typename!!,
      id = _id!!,
      system = _system,
      created_at = _createdAt!!,
      updated_at = _updatedAt!!,
      text = _text,
      parent_id = _parentId,
      reply_count = _replyCount!!,
      reactions = _reactions,
      chat_id = _chatId!!,
      user = _user!!,
      attachments = _attachments,
      mentions = _mentions
    )
  }

  /**
   * Like AttachmentAdapter.toJson, it opens no object of its own. It writes every key, nulls
   * included, in the same order as RESPONSE_NAMES.
   */
  override fun toJson(
    writer: JsonWriter,
    value: FMessage,
    adapterContext: CompositeAdapterContext,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    writer.name("system")
    PlatformAdapter.nullable().toJson(writer, CustomScalarAdapters.Empty, value.system)
    writer.name("created_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.created_at)
    writer.name("updated_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.updated_at)
    writer.name("text")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.text)
    writer.name("parent_id")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.parent_id)
    writer.name("reply_count")
    IntAdapter.toJson(writer, CustomScalarAdapters.Empty, value.reply_count)
    writer.name("reactions")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.reactions)
    writer.name("chat_id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.chat_id)
    writer.name("user")
    // user is written through obj(true), the same wrapper fromJson uses to read this field.
    UserQueryDataAdapter.obj(true).toJson(writer, value.user, adapterContext)
    writer.name("attachments")
    AttachmentAdapter.obj().list().nullable().toJson(writer, value.attachments,
        adapterContext)
    writer.name("mentions")
    UserQueryParamsAdapter.obj().list().nullable().toJson(writer, value.mentions,
        adapterContext)
  }
}
