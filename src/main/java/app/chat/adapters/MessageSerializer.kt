package app.chat.adapters

import app.chat.operations.UnfavoriteMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the `message` variable of [UnfavoriteMutation]
 */
public object MessageSerializer {
  /**
   * Only a name and value are written, so writer must already be inside an open object.
   */
  public fun writeMessage(
    writer: JsonWriter,
    `value`: UnfavoriteMutation,
    customScalarAdapters: CustomScalarAdapters,
    emitDefaultValues: Boolean,
  ) {
    val context: CompositeAdapterContext =
        CompositeAdapterContext.Builder().customScalarAdapters(customScalarAdapters).build()
    val message: String = value.message
    writer.name("message")
    // The string is written with CustomScalarAdapters.Empty, so the customScalarAdapters argument
    // has no effect on it.
    Adapters.StringAdapter.toJson(writer,
        com.apollographql.apollo3.api.CustomScalarAdapters.Empty, message)
  }
}
