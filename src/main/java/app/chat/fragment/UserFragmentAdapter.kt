/*
 * Converts a user between JSON and UserFragment, field by field. fromJson matches keys against
 * fieldNames, whose positions are the when branch numbers, and keeps each value in a nullable
 * local. Once the loop ends it builds the fragment, failing on any required field that never
 * arrived. toJson writes the same twelve keys in the same order, and the devices list goes element
 * by element through UserDeviceAdapter.
 */
package app.chat.fragment

import app.schema.OnlineStatusEnum
import adapter.UserStatusAdapter
import com.apollographql.apollo3.adapter.KotlinxInstantAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api._list
import com.apollographql.apollo3.api._obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import kotlinx.datetime.Instant

internal object UserFragmentAdapter : CompositeAdapter<UserFragment> {
  /**
   * Order matters: selectName returns the position in this list, so inserting or moving a name
   * shifts every branch number in fromJson.
   */
  private val fieldNames: List<String> = listOf(
     "__typename", "id", "updated_at", "created_at", "last_seen", "username", "display_name",
    "description", "image", "is_bot", "status", "devices")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): UserFragment  {
    var __typename: String? = null
    var id: String? = null
    var updated_at: Instant? = null
    var created_at: Instant? = null
    var last_seen: Instant? = null
    var username: String? = null
    var display_name: String? = null
    var description: String? = null
    var image: String? = null
    var is_bot: Boolean? = null
    var status: OnlineStatusEnum? = null
    var devices: List<UserFragment.Device>? = null

    // Keys may come in any order. If a key repeats, the later value overwrites the earlier one,
    // and any result outside 0 to 11 ends the loop.
    while(true) {
      when(reader.selectName(fieldNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        1 -> id = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        2 -> updated_at = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        3 -> created_at = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        4 -> last_seen = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        5 -> username = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        // The four optional fields use the nullable adapters, so a JSON null or an absent key both
        // leave them null without error.
        6 -> display_name = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        7 -> description = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        8 -> image = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        9 -> is_bot = NullableBooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        10 -> status = UserStatusAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        // Passing true to _obj buffers each device object, which lets UserDeviceAdapter rewind and
        // read it twice.
        11 -> devices = _list(_obj(UserDeviceAdapter, true)).fromJson(reader, adapterContext)
        else -> break
      }
    }

    // Each !! throws NullPointerException when its key was missing. For example, a payload without
    // last_seen fails here rather than yielding a partial user.
    return UserFragment(
      __typename = __typename!!,
      id = id!!,
      updated_at = updated_at!!,
      created_at = created_at!!,
      last_seen = last_seen!!,
      username = username!!,
      display_name = display_name,
      description = description,
      image = image,
      is_bot = is_bot,
      status = status!!,
      devices = devices!!
    )
  }

  /**
   * There is no beginObject or endObject here, so the caller must already have the enclosing
   * object open.
   */
  override fun toJson(writer: JsonWriter, value: UserFragment, adapterContext: CompositeAdapterContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    writer.name("updated_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.updated_at)
    writer.name("created_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.created_at)
    writer.name("last_seen")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.last_seen)
    writer.name("username")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.username)
    writer.name("display_name")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.display_name)
    writer.name("description")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.description)
    writer.name("image")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.image)
    writer.name("is_bot")
    NullableBooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.is_bot)
    writer.name("status")
    UserStatusAdapter.toJson(writer, CustomScalarAdapters.Empty, value.status)
    writer.name("devices")
    // Each device is written as its __typename followed by its DeviceData fields.
    _list(_obj(UserDeviceAdapter, true)).toJson(writer, value.devices, adapterContext)
  }
}
