/*
 * Maps OnlineStatusEnum to and from its raw JSON string. UserProfileInputAdapter uses it, wrapped
 * by nullable() and present(), for the status field.
 */
package adapter

import app.schema.OnlineStatusEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UserStatusAdapter : Adapter<OnlineStatusEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnlineStatusEnum {
    // The !! rejects a null string with NullPointerException; any other string is resolved by
    // OnlineStatusEnum.fromValue.
    val rawValue = reader.nextString()!!
    return OnlineStatusEnum.fromValue(rawValue)
    }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OnlineStatusEnum
  ) {
    // Writes the constant's value string, the same raw form that fromJson reads.
    writer.value(value.value)
  }
}
