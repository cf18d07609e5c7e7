/*
 * Writes a CreateGroupInput as the fields of a JSON input object and refuses to read one. The name
 * field is written on every call and comes last. The fields _private, description, image and
 * invites are written only when Optional.Present, so unset fields leave no key. The method writes
 * no braces, so the caller opens and closes the object.
 */
package adapter

import app.schema.CreateGroupInput
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

public object RoomInputAdapter : CompositeAdapter<CreateGroupInput> {
  /**
   * fromJson always throws IllegalStateException, so this adapter serves outgoing data only.
   */
  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): CreateGroupInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    value: CreateGroupInput,
    adapterContext: CompositeAdapterContext
  ) {
    if (value._private is Optional.Present) {
        // The property _private goes out under the key "_private", so renaming the property does
        // not change the wire key.
        writer.name("_private")
    NullableBooleanAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value._private as Optional.Present)
        }
    if (value.description is Optional.Present) {
        writer.name("description")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.description as Optional.Present)
        }
    if (value.image is Optional.Present) {
        writer.name("image")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.image as Optional.Present)
        }
    if (value.invites is Optional.Present) {
        writer.name("invites")
    // invites is a nullable list of nullable strings, with each element written through
    // NullableStringAdapter. Present(null) writes "invites": null, and Present(listOf("u1", null))
    // writes "invites": ["u1", null].
    NullableStringAdapter.list().nullable().present().toJson(writer, CustomScalarAdapters.Empty, value.invites as Optional.Present)
        }
    writer.name("name")
    // name is a non-Optional String, so its key is sent even when every optional field is Absent.
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.name)
  }
}
