/*
 * Converts the data root of ListUsersQuery, a required list "users", between JSON and
 * ListUsersQuery.Data. Elements are handled by UserAdapter wrapped with obj(true) inside list(),
 * so each user object is buffered before UserAdapter rewinds it.
 */
package app.chat.adapters

import app.chat.operations.ListUsersQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

// @formatter:off
object UsersAdapter : CompositeAdapter<ListUsersQuery.Data> {

  private val RESPONSE_NAMES = listOf("users")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): ListUsersQuery.Data {
    var _users: List<ListUsersQuery.User>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // An empty array yields an empty list. If "users" never appears, _users stays null and the
        // !! below throws.
        0 -> _users = UserAdapter.obj(true).list().fromJson(reader, adapterContext)
        else -> break
      }
    }

    return ListUsersQuery.Data(users = _users!!)
  }

  override fun toJson(writer: JsonWriter, value: ListUsersQuery.Data, adapterContext: CompositeAdapterContext) {
    writer.name("users")
    UserAdapter.obj(true).list().toJson(writer, value.users, adapterContext)
  }
}
