/*
 * Maps SystemMessageTypeEnum to and from its raw JSON string: fromJson reads a string and resolves
 * it through SystemMessageTypeEnum.fromValue, and toJson writes the constant's value string.
 */
package adapter

import app.schema.SystemMessageTypeEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PlatformAdapter : Adapter<SystemMessageTypeEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemMessageTypeEnum {
    // The !! makes a null string fail with NullPointerException instead of yielding a null enum.
    val rawValue = reader.nextString()!!
    return SystemMessageTypeEnum.fromValue(rawValue)
    }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SystemMessageTypeEnum
  ) {
    writer.value(value.value)
  }
}
