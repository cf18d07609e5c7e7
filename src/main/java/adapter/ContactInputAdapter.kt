/*
 * Writes an UpdateGroupInput as the fields of a JSON input object, for outgoing requests only. The
 * id field is written on every call. The fields _private, description, image and name are each
 * written only when Optional.Present, so a partial update sends just the fields that were set.
 * Keys appear in the fixed order of the code, with id between description and image.
 */
package adapter

import app.schema.UpdateGroupInput
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

public object ContactInputAdapter : CompositeAdapter<UpdateGroupInput> {
  /**
   * Reading is unsupported: fromJson always throws IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): UpdateGroupInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    value: UpdateGroupInput,
    adapterContext: CompositeAdapterContext
  ) {
    if (value._private is Optional.Present) {
        // The wire key "_private" is a fixed string, not derived from the property name.
        writer.name("_private")
    // _private is a nullable Boolean: Present(null) writes "_private": null and Present(true)
    // writes "_private": true.
    NullableBooleanAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value._private as Optional.Present)
        }
    if (value.description is Optional.Present) {
        writer.name("description")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.description as Optional.Present)
        }
    // id is not Optional and is written on every call. Like the other keys, it lands inside an
    // object that the caller must open and close, because this method writes no braces.
    writer.name("id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    if (value.image is Optional.Present) {
        writer.name("image")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.image as Optional.Present)
        }
    if (value.name is Optional.Present) {
        writer.name("name")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.name as Optional.Present)
        }
  }
}
