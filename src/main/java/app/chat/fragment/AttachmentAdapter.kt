/*
 * Converts between the JSON form of a message attachment and FMessage.Attachment, one field at a
 * time. fromJson collects each recognised key into a nullable local and then builds the
 * attachment, while toJson writes the same eleven keys in a fixed order. RESPONSE_NAMES and the
 * when branches in fromJson must stay in the same order, because the index that selectName returns
 * picks the branch. Scalars are read and written with the empty custom-scalar set, and the
 * adapterContext argument is never used here.
 */
package app.chat.fragment

import app.schema.AttachmentTypeEnum
import adapter.AttachmentTypeAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

public object AttachmentAdapter : CompositeAdapter<FMessage.Attachment> {
  /**
   * A name's position in this list is its branch number in fromJson. For example, "url" sits at
   * index 2 and so is handled by branch 2. Adding or reordering a name means renumbering the
   * branches to match.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "type",
    "url",
    "data",
    "mime",
    "width",
    "height",
    "duration",
    "address",
    "latitude",
    "longitude"
  )

  /**
   * Only id, type and url are required. The other eight fields stay null when their key is absent
   * or holds JSON null, so afterwards the two cases can't be told apart.
   */
  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): FMessage.Attachment {
    var _id: String? = null
    var _type: AttachmentTypeEnum? = null
    var _url: String? = null
    var _data: String? = null
    var _mime: String? = null
    var _width: Int? = null
    var _height: Int? = null
    var _duration: Int? = null
    var _address: String? = null
    var _latitude: Double? = null
    var _longitude: Double? = null
    // selectName skips keys not in RESPONSE_NAMES and returns -1 once the object has no more keys,
    // which falls to else and ends the loop. If a key appears twice, the later value overwrites
    // the earlier one.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        1 -> _type = AttachmentTypeAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        2 -> _url = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        3 -> _data = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        4 -> _mime = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        5 -> _width = NullableIntAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        6 -> _height = NullableIntAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        7 -> _duration = NullableIntAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        8 -> _address = NullableStringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        9 -> _latitude = DoubleAdapter.nullable().fromJson(reader, CustomScalarAdapters.Empty)
        10 -> _longitude = DoubleAdapter.nullable().fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // The !! checks throw NullPointerException if id, type or url never appeared in the input.
    return FMessage.Attachment(
      id = _id!!,
      type = _type!!,
      url = _url!!,
      data = _data,
      mime = _mime,
      width = _width,
      height = _height,
      duration = _duration,
      address = _address,
      latitude = _latitude,
      longitude = _longitude
    )
  }

  /**
   * Writes only name/value pairs, with no beginObject or endObject, so the caller must already
   * have an object open. Every key is written on each call, with JSON null for empty optional
   * fields.
   */
  override fun toJson(writer: JsonWriter, value: FMessage.Attachment, adapterContext: CompositeAdapterContext) {
    writer.name("id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    writer.name("type")
    AttachmentTypeAdapter.toJson(writer, CustomScalarAdapters.Empty, value.type)
    writer.name("url")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.url)
    writer.name("data")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.data)
    writer.name("mime")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.mime)
    writer.name("width")
    NullableIntAdapter.toJson(writer, CustomScalarAdapters.Empty, value.width)
    writer.name("height")
    NullableIntAdapter.toJson(writer, CustomScalarAdapters.Empty, value.height)
    writer.name("duration")
    NullableIntAdapter.toJson(writer, CustomScalarAdapters.Empty, value.duration)
    writer.name("address")
    NullableStringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.address)
    writer.name("latitude")
    DoubleAdapter.nullable().toJson(writer, CustomScalarAdapters.Empty, value.latitude)
    writer.name("longitude")
    DoubleAdapter.nullable().toJson(writer, CustomScalarAdapters.Empty, value.longitude)
  }
}
