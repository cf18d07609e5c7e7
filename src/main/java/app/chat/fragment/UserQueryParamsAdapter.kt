/*
 * Converts a mention between JSON and FMessage.Mention. It reads the three keys directly in one
 * pass and never rewinds, unlike the fragment-based adapters.
 */
package app.chat.fragment

import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads user_id, username and offset into FMessage.Mention; all three are required.
 */
internal object UserQueryParamsAdapter : CompositeAdapter<FMessage.Mention> {
  /**
   * Positions 0, 1 and 2 here are the branch numbers in fromJson, and toJson writes the keys in
   * this same order.
   */
  private val fieldNames: List<String> = listOf("user_id", "username", "offset")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): FMessage.Mention  {
    var userId: String? = null
    var username: String? = null
    var offset: Int? = null

    // A repeated key keeps its last value; a selectName result other than 0, 1 or 2 stops reading.
    while(true) {
      when(reader.selectName(fieldNames)) {
        0 -> userId = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        1 -> username = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        2 -> offset = IntAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }

    // A missing key surfaces here as a NullPointerException from !!. With only user_id and offset
    // present, it fails on username.
    return FMessage.Mention(
      user_id = userId!!,
      username = username!!,
      offset = offset!!
    )
  }

  override fun toJson(writer: JsonWriter, value: FMessage.Mention, adapterContext: CompositeAdapterContext) {
    writer.name("user_id")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.user_id)
    writer.name("username")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.username)
    writer.name("offset")
    IntAdapter.toJson(writer, CustomScalarAdapters.Empty, value.offset)
  }
}
