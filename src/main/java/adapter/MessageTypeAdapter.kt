/*
 * Maps ChatTypeEnum to and from its raw JSON string, reading through ChatTypeEnum.fromValue and
 * writing the constant's value string.
 */
package adapter

import app.schema.ChatTypeEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object MessageTypeAdapter : Adapter<ChatTypeEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatTypeEnum {
    // The !! rejects a null string with NullPointerException instead of producing a null enum.
    val rawValue = reader.nextString()!!
    return ChatTypeEnum.fromValue(rawValue)
    }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChatTypeEnum
  ) {
    writer.value(value.value)
  }
}
