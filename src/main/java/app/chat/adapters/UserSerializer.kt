package app.chat.adapters

import app.chat.operations.BlockMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the `user` variable of [BlockMutation]
 */
public object UserSerializer {
  public fun writeUser(
    writer: JsonWriter,
    `value`: BlockMutation,
    customScalarAdapters: CustomScalarAdapters,
    emitDefaultValues: Boolean,
  ) {
    val context: CompositeAdapterContext =
        CompositeAdapterContext.Builder().customScalarAdapters(customScalarAdapters).build()
    // The wire name is `user`, and the value must be a non-null String.
    val user: String = value.user
    writer.name("user")
    // The string is written with CustomScalarAdapters.Empty, so the customScalarAdapters argument
    // has no effect on it.
    Adapters.StringAdapter.toJson(writer,
        com.apollographql.apollo3.api.CustomScalarAdapters.Empty, user)
  }
}
