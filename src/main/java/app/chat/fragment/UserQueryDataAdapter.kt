/*
 * Converts the user object nested in FMessage between JSON and FMessage.User, using the same
 * read-then-rewind pattern as UserDeviceAdapter. __typename is read by itself, then
 * UserFragmentAdapter parses the whole object again into fUser; writing emits __typename followed
 * by the fragment's fields.
 */
package app.chat.fragment

import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object UserQueryDataAdapter : CompositeAdapter<FMessage.User> {
  private val fieldNames: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): FMessage.User  {
    var typename: String? = null

    while(true) {
      when(reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Restarts the object so that UserFragmentAdapter, which needs __typename and eleven other
    // keys, sees all of them.
    reader.rewind()

    val userFragment = UserFragmentAdapter.fromJson(reader, adapterContext)
    return FMessage.User(
      __typename = typename!!,
      fUser = userFragment
    )
  }

  override fun toJson(writer: JsonWriter, value: FMessage.User, adapterContext: CompositeAdapterContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    UserFragmentAdapter.toJson(writer, value.fUser, adapterContext)
  }
}
