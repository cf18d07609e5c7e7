/*
 * Converts AttachmentTypeEnum to and from its raw JSON string: reading resolves the string through
 * AttachmentTypeEnum.fromValue, and writing emits the constant's value string.
 */
package adapter

import app.schema.AttachmentTypeEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AttachmentTypeAdapter : Adapter<AttachmentTypeEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachmentTypeEnum {
    // A null string result is not accepted: the !! throws NullPointerException rather than passing
    // null to fromValue.
    val rawValue = reader.nextString()!!
    return AttachmentTypeEnum.fromValue(rawValue)
    }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AttachmentTypeEnum
  ) {
    writer.value(value.value)
  }
}
