/*
 * Writes an UpdateProfileInput as the fields of a JSON input object, and reading one throws
 * IllegalStateException. It has no required field: each of the five is written only when
 * Optional.Present, so an input with every field Absent writes no keys. The two enum fields go
 * through NotificationLevelAdapter and UserStatusAdapter.
 */
package adapter

import app.schema.UpdateProfileInput
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

public object UserProfileInputAdapter : CompositeAdapter<UpdateProfileInput> {
  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): UpdateProfileInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    value: UpdateProfileInput,
    adapterContext: CompositeAdapterContext
  ) {
    if (value.displayName is Optional.Present) {
        // Camel-case properties go out under snake_case keys: displayName becomes "display_name"
        // and notificationSetting becomes "notification_setting". The wire key is therefore set by
        // these strings, not by the property names.
        writer.name("display_name")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.displayName as Optional.Present)
        }
    if (value.image is Optional.Present) {
        writer.name("image")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.image as Optional.Present)
        }
    if (value.notificationSetting is Optional.Present) {
        writer.name("notification_setting")
    // nullable() lets Present(null) write "notification_setting": null. A non-null value is
    // written as the enum's raw string by NotificationLevelAdapter.
    NotificationLevelAdapter.nullable().present().toJson(writer, CustomScalarAdapters.Empty, value.notificationSetting as Optional.Present)
        }
    if (value.status is Optional.Present) {
        writer.name("status")
    // status follows the same pattern as notification_setting: Present(null) writes null, and a
    // constant is written as its raw string by UserStatusAdapter.
    UserStatusAdapter.nullable().present().toJson(writer, CustomScalarAdapters.Empty, value.status as Optional.Present)
        }
    if (value.username is Optional.Present) {
        writer.name("username")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.username as Optional.Present)
        }
  }
}
