/*
 * Converts DeviceData to and from JSON for the Apollo runtime. fromJson and toJson only hand off
 * to readDevice and writeDevice, which handle all eight fields. Strings go through StringAdapter,
 * the two timestamps through KotlinxInstantAdapter, and the one-time keys through a string list
 * adapter. Neither method opens or closes the JSON object, so the caller must place the reader or
 * writer inside it.
 */
package app.chat.fragment

import com.apollographql.apollo3.adapter.KotlinxInstantAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import kotlinx.datetime.Instant

object DeviceDataAdapter : CompositeAdapter<DeviceData> {
  /**
   * readDevice ties each index that selectName returns to a field, so index 2 is created_at and
   * index 7 is opk. Reordering this list without changing the when branches would store values in
   * the wrong fields.
   */
  private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "created_at", "updated_at", "ik", "spk", "pks", "opk")

  fun readDevice(reader: JsonReader, adapterContext: CompositeAdapterContext): DeviceData {
    var typename: String? = null
    var id: String? = null
    var createdAt: Instant? = null
    var updatedAt: Instant? = null
    var identityKey: String? = null
    var signedPreKey: String? = null
    var preKeys: String? = null
    var oneTimePreKeys: List<String>? = null

    // Keys may arrive in any order. The loop ends once selectName yields an index outside the
    // list.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        1 -> id = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        2 -> createdAt = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        3 -> updatedAt = KotlinxInstantAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        4 -> identityKey = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        5 -> signedPreKey = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        6 -> preKeys = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        7 -> oneTimePreKeys = StringAdapter.list().fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Every field is required: a key absent from the object leaves its variable null, and the !!
    // then throws a NullPointerException.
    return DeviceData(
      typename = typename!!,
      id = id!!,
      createdAt = createdAt!!,
      updatedAt = updatedAt!!,
      identityKey = identityKey!!,
      signedPreKey = signedPreKey!!,
      preKeys = preKeys!!,
      oneTimePreKeys = oneTimePreKeys!!,
    )
  }

  fun writeDevice(
    writer: JsonWriter,
    value: DeviceData,
    adapterContext: CompositeAdapterContext,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.typename)
    writer.name("id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    writer.name("created_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.createdAt)
    writer.name("updated_at")
    KotlinxInstantAdapter.toJson(writer, CustomScalarAdapters.Empty, value.updatedAt)
    writer.name("ik")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.identityKey)
    writer.name("spk")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.signedPreKey)
    writer.name("pks")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.preKeys)
    writer.name("opk")
    // opk is written as a JSON array through the list adapter, with one string per element.
    StringAdapter.list().toJson(writer, CustomScalarAdapters.Empty, value.oneTimePreKeys)
  }

  override fun fromJson(reader: JsonReader, context: CompositeAdapterContext): DeviceData =
    readDevice(reader, context)

  override fun toJson(
    writer: JsonWriter,
    value: DeviceData,
    context: CompositeAdapterContext,
  ) = writeDevice(writer, value, context)
}
