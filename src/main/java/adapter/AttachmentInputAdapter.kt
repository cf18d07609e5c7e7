/*
 * Serializes an Attachment into the fields of a JSON object used as a GraphQL input, writing one
 * key per field in a fixed alphabetical order. The required fields id, type and url are written on
 * every call. Each Optional field is written only when it is Optional.Present, so an Absent field
 * leaves no key at all. The type goes through AttachmentTypeAdapter, and MessageInputAdapter nests
 * this adapter inside its attachments list.
 */
package adapter

import app.schema.Attachment
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

public object AttachmentInputAdapter : CompositeAdapter<Attachment> {
  /**
   * Only writing is supported: any attempt to read an Attachment from JSON throws
   * IllegalStateException, so this adapter cannot handle response data.
   */
  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): Attachment = throw IllegalStateException("Input type used in output position")

  /**
   * Writes only name/value pairs and never calls beginObject or endObject, so the caller must open
   * the enclosing object first and close it afterwards.
   */
  public override fun toJson(
    writer: JsonWriter,
    value: Attachment,
    adapterContext: CompositeAdapterContext
  ) {
    // Absent and null differ here: address Absent writes nothing, Present(null) writes "address":
    // null, and Present("x") writes "address": "x". The cast is guarded by the if, and present()
    // unwraps the Optional before the nullable string adapter writes the value.
    if (value.address is Optional.Present) {
        writer.name("address")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.address as Optional.Present)
        }
    if (value.data is Optional.Present) {
        writer.name("data")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.data as Optional.Present)
        }
    if (value.duration is Optional.Present) {
        writer.name("duration")
    NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.duration as Optional.Present)
        }
    if (value.height is Optional.Present) {
        writer.name("height")
    NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.height as Optional.Present)
        }
    // id is a plain String rather than an Optional, so its key is written on every call and its
    // type rules out null.
    writer.name("id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    if (value.latitude is Optional.Present) {
        writer.name("latitude")
    // The coordinates use DoubleAdapter wrapped by nullable(), so Present(null) writes a JSON null
    // instead of reaching the non-null DoubleAdapter.
    DoubleAdapter.nullable().present().toJson(writer, CustomScalarAdapters.Empty, value.latitude as Optional.Present)
        }
    if (value.longitude is Optional.Present) {
        writer.name("longitude")
    DoubleAdapter.nullable().present().toJson(writer, CustomScalarAdapters.Empty, value.longitude as Optional.Present)
        }
    if (value.mime is Optional.Present) {
        writer.name("mime")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.mime as Optional.Present)
        }
    // type is required and goes through AttachmentTypeAdapter, which writes the enum's raw string
    // value.
    writer.name("type")
    AttachmentTypeAdapter.toJson(writer, CustomScalarAdapters.Empty, value.type)
    writer.name("url")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.url)
    if (value.width is Optional.Present) {
        writer.name("width")
    NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.width as Optional.Present)
        }
  }
}
