/*
 * Converts MemberData to and from JSON, reading keys by index and writing them in a fixed order.
 * The role goes through StatusAdapter. The nested user goes through MemberUserAdapter wrapped by
 * obj(true), which opens and closes the user object and buffers it so MemberUserAdapter can rewind
 * and read it twice.
 */
package app.chat.fragment

import app.schema.MemberRoleEnum
import adapter.StatusAdapter
import com.apollographql.apollo3.adapter.KotlinxInstantAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import kotlinx.datetime.Instant

object MemberDataAdapter : CompositeAdapter<MemberData> {
  /**
   * Each index matches a branch in readMember, so 0 is __typename, 3 is user and 4 is chat_id.
   */
  private val RESPONSE_NAMES: List<String> = listOf("__typename", "role", "created_at", "user", "chat_id")

  fun readMember(reader: JsonReader, adapterContext: CompositeAdapterContext): MemberData {
    var typename: String? = null
    var role: MemberRoleEnum? = null
    var createdAt: Instant? = null
    var user: MemberData.MemberUser? = null
    var chatId: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        1 -> role = StatusAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        2 -> createdAt = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        // The buffered read is required here, because the rewind in readUser needs the whole user
        // object held in memory.
        3 -> user = MemberUserAdapter.obj(true).fromJson(reader, adapterContext)
        4 -> chatId = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // A missing key leaves its variable null, so the !! turns an incomplete object into an
    // exception.
    return MemberData(
      typename = typename!!,
      role = role!!,
      createdAt = createdAt!!,
      user = user!!,
      chatId = chatId!!
    )
  }

  fun writeMember(
    writer: JsonWriter,
    value: MemberData,
    adapterContext: CompositeAdapterContext,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.typename)
    writer.name("role")
    StatusAdapter.toJson(writer, CustomScalarAdapters.Empty, value.role)
    writer.name("created_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.createdAt)
    writer.name("user")
    // Writing uses the same obj(true) wrapping, so the user fields land inside a nested user
    // object.
    MemberUserAdapter.obj(true).toJson(writer, value.user, adapterContext)
    writer.name("chat_id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.chatId)
  }

  override fun fromJson(reader: JsonReader, context: CompositeAdapterContext): MemberData =
    readMember(reader, context)

  override fun toJson(
    writer: JsonWriter,
    value: MemberData,
    context: CompositeAdapterContext,
  ) = writeMember(writer, value, context)
}
