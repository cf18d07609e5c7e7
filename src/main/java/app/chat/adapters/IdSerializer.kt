package app.chat.adapters

import app.chat.operations.LeaveChatMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the `id` variable of [LeaveChatMutation]
 */
public object IdSerializer {
  public fun writeId(
    writer: JsonWriter,
    `value`: LeaveChatMutation,
    customScalarAdapters: CustomScalarAdapters,
    emitDefaultValues: Boolean,
  ) {
    val context: CompositeAdapterContext =
        CompositeAdapterContext.Builder().customScalarAdapters(customScalarAdapters).build()
    val id: String = value.id
    writer.name("id")
    // The string is written with CustomScalarAdapters.Empty, so the customScalarAdapters argument
    // has no effect on it.
    Adapters.StringAdapter.toJson(writer,
        com.apollographql.apollo3.api.CustomScalarAdapters.Empty, id)
  }
}
