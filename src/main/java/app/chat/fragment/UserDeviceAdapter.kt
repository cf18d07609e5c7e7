/*
 * Converts one user device between JSON and UserFragment.Device, which pairs the object's
 * __typename with DeviceData parsed from that same object. Reading picks out __typename, rewinds,
 * then hands the object to DeviceDataAdapter; writing emits __typename and lets DeviceDataAdapter
 * add its fields to the same object.
 */
package app.chat.fragment

import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object UserDeviceAdapter : CompositeAdapter<UserFragment.Device> {
  private val fieldNames: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): UserFragment.Device  {
    var typename: String? = null

    while(true) {
      when(reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Without this rewind DeviceDataAdapter would start after the fields this loop already
    // consumed.
    reader.rewind()

    val deviceFragment = DeviceDataAdapter.fromJson(reader, adapterContext)
    return UserFragment.Device(
      __typename = typename!!,
      fDevice = deviceFragment
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFragment.Device, adapterContext: CompositeAdapterContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    DeviceDataAdapter.toJson(writer, value.fDevice, adapterContext)
  }
}
