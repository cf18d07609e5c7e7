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
    // The wire name is `id`, but the value comes from chatId, so renaming either side must keep
    // this mapping.
    val id: String = value.chatId
    writer.name("id")
    // The string is written with CustomScalarAdapters.Empty, so the customScalarAdapters argument
    // has no effect on it.
    Adapters.StringAdapter.toJson(writer,
        com.apollographql.apollo3.api.CustomScalarAdapters.Empty, id)
  }
}
