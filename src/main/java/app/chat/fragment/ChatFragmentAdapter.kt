/*
 * Converts ChatFragmentData to and from JSON. fromJson walks the object's keys and maps each one
 * to its position in FIELD_NAMES. It hands each value to a scalar adapter, or to MemberAdapter or
 * LastMessageAdapter for members and last_message, and those adapters read further fragment data
 * from the same objects. toJson writes all fourteen keys back in FIELD_NAMES order and leaves the
 * enclosing braces to its caller.
 */
package app.chat.fragment

import adapter.MessageTypeAdapter
import adapter.NotificationLevelAdapter
import app.schema.ChatTypeEnum
import app.schema.NotificationSettingEnum
import com.apollographql.apollo3.adapter.KotlinxInstantAdapter
import com.apollographql.apollo3.api.BooleanAdapter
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

internal object ChatFragmentAdapter : CompositeAdapter<ChatFragmentData> {
  /**
   * The when branches in fromJson match on each name's position in this list, so inserting or
   * reordering a name shifts every branch after it. For example, kind is at position 2 and is read
   * by branch 2.
   */
  private val FIELD_NAMES: List<String> = listOf("__typename", "id", "kind", "created_at", "updated_at", "name", "description", "image", "_private", "encrypted", "unread_count", "members", "last_message", "notification_setting")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): ChatFragmentData {
    var _typename: String? = null
    var _id: String? = null
    var _kind: ChatTypeEnum? = null
    var _created_at: Instant? = null
    var _updated_at: Instant? = null
    var _name: String? = null
    var _description: String? = null
    var _image: String? = null
    var __private: Boolean? = null
    var _encrypted: Boolean? = null
    var _unread_count: Int? = null
    var _members: List<ChatFragmentData.Member>? = null
    var _last_message: ChatFragmentData.Last_message? = null
    var _notification_setting: NotificationSettingEnum? = null
    // Keys may come in any order until selectName returns a result with no branch, which ends the
    // loop. A key seen twice overwrites the earlier value.
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> 
          _typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        1 -> 
          _id = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        2 -> 
          _kind = MessageTypeAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        3 -> 
          _created_at = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        4 -> 
          _updated_at = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        // name, description and image use NullableStringAdapter, so a JSON null is kept as null
        // instead of failing.
        5 -> 
          _name = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        6 -> 
          _description = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        7 -> 
          _image = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        8 -> 
          __private = BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        9 -> 
          _encrypted = BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        10 -> 
          _unread_count = IntAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        // obj(true) buffers each element object, which MemberAdapter needs because it calls
        // reader.rewind() to read that object twice. list() applies this to every array element.
        11 -> 
          _members = MemberAdapter.obj(true).list().fromJson(reader, adapterContext)

        // nullable() turns a JSON null into a null Last_message. A non-null object is buffered for
        // LastMessageAdapter's rewind in the same way as members.
        12 -> 
          _last_message = LastMessageAdapter.obj(true).nullable().fromJson(reader, adapterContext)

        13 -> 
          _notification_setting = NotificationLevelAdapter.nullable().fromJson(reader, CustomScalarAdapters.Empty)

        else -> break
      }
    }
    // Nine properties are unwrapped with !!, so a response lacking __typename, id, kind,
    // created_at, updated_at, _private, encrypted, unread_count or members throws
    // NullPointerException here. The five nullable properties stay null when their keys are
    // absent.
    return ChatFragmentData(
      __typename  = _typename!!,
      id  = _id!!,
      kind  = _kind!!,
      created_at  = _created_at!!,
      updated_at  = _updated_at!!,
      name  = _name,
      description  = _description,
      image  = _image,
      _private  = __private!!,
      encrypted  = _encrypted!!,
      unread_count  = _unread_count!!,
      members  = _members!!,
      last_message  = _last_message,
      notification_setting  = _notification_setting
    )
  }

  /**
   * Nullable properties are written as JSON null rather than left out, so every key in FIELD_NAMES
   * appears in the output.
   */
  override fun toJson(
    writer: JsonWriter,
    value: ChatFragmentData,
    adapterContext: CompositeAdapterContext
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    writer.name("kind")
    MessageTypeAdapter.toJson(writer, CustomScalarAdapters.Empty, value.kind)
    writer.name("created_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.created_at)
    writer.name("updated_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.updated_at)
    writer.name("name")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.name)
    writer.name("description")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.description)
    writer.name("image")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.image)
    writer.name("_private")
    BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value._private)
    writer.name("encrypted")
    BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.encrypted)
    writer.name("unread_count")
    IntAdapter.toJson(writer, CustomScalarAdapters.Empty, value.unread_count)
    writer.name("members")
    // The same obj(true).list() chain as in fromJson wraps each member in its own JSON object
    // before MemberAdapter fills it.
    MemberAdapter.obj(true).list().toJson(writer, value.members, adapterContext)
    writer.name("last_message")
    LastMessageAdapter.obj(true).nullable().toJson(writer, value.last_message, adapterContext)
    writer.name("notification_setting")
    NotificationLevelAdapter.nullable().toJson(writer, CustomScalarAdapters.Empty, value.notification_setting)
  }
}
