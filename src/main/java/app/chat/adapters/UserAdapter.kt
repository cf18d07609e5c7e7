/*
 * Converts one user element of ListUsersQuery between JSON and ListUsersQuery.User. __typename is
 * read in a first pass, then the reader is rewound so UserFragmentAdapter reads the whole object
 * again for its fields. On output, __typename comes first and the fragment's fields follow in the
 * same object. UsersAdapter supplies the buffered object that the rewind needs.
 */
package app.chat.adapters

import app.chat.fragment.UserFragmentAdapter
import app.chat.operations.ListUsersQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// @formatter:off
object UserAdapter : CompositeAdapter<ListUsersQuery.User> {

  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): ListUsersQuery.User {
    var _typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Read the same object again for the fragment's fields
    reader.rewind()
    val userFragment = UserFragmentAdapter.fromJson(reader, adapterContext)

    // The user is rejected with an exception through !! when __typename is absent.
    return ListUsersQuery.User(__typename = _typename!!, fUser = userFragment)
  }

  override fun toJson(writer: JsonWriter, value: ListUsersQuery.User, adapterContext: CompositeAdapterContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    UserFragmentAdapter.toJson(writer, value.fUser, adapterContext)
  }
}
