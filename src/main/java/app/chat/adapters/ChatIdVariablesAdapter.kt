/*
 * Writes the variables of GetChatQuery as JSON: one string entry keyed "id", taken from value.id.
 * Only the name/value pair is written, so the caller must already have opened the enclosing object
 * on the writer.
 */
package app.chat.adapters

import app.chat.operations.GetChatQuery
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

// @formatter:off
object ChatIdVariablesAdapter {

  fun toJson(
    writer: JsonWriter,
    value: GetChatQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    val adapterContext = CompositeAdapterContext.Builder()
      .customScalarAdapters(customScalarAdapters)
      .build()
    writer.name("id")
    // The property id is sent under the key "id", and always written.
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
  }
}
