/*
 * Writes the variables of FavoriteMutation as JSON: one string entry keyed "message", taken from
 * value.message and always written. Only the name/value pair is emitted, so the caller must
 * already have opened the enclosing object.
 */
package app.chat.adapters

import app.chat.operations.FavoriteMutation
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

// @formatter:off
object MessageVariablesAdapter {

  fun toJson(
    writer: JsonWriter,
    value: FavoriteMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    val adapterContext = CompositeAdapterContext.Builder()
      .customScalarAdapters(customScalarAdapters)
      .build()
    writer.name("message")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.message)
  }
}
