/*
 * Writes the variables of DismissInvitesMutation as JSON: one string entry keyed "chat", taken
 * from value.chat and always emitted. Only the name/value pair is written, so the enclosing object
 * must already be open on the writer.
 */
package app.chat.adapters

import app.chat.operations.DismissInvitesMutation
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

// @formatter:off
object ChatVariablesAdapter {

  fun toJson(
    writer: JsonWriter,
    value: DismissInvitesMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    val adapterContext = CompositeAdapterContext.Builder()
      .customScalarAdapters(customScalarAdapters)
      .build()
    writer.name("chat")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.chat)
  }
}
