/*
 * Maps MemberRoleEnum to and from its raw JSON string, reading through MemberRoleEnum.fromValue
 * and writing the constant's value string.
 */
package adapter

import app.schema.MemberRoleEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StatusAdapter : Adapter<MemberRoleEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MemberRoleEnum {
    // The !! turns a null string into a NullPointerException, so fromJson never returns a null
    // role.
    val rawValue = reader.nextString()!!
    return MemberRoleEnum.fromValue(rawValue)
    }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MemberRoleEnum
  ) {
    writer.value(value.value)
  }
}
