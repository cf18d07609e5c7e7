/*
 * Writes the variables of ListRepliesQuery as JSON. "message" is always written as a string, while
 * "skip" and "limit" are written only when their Optional is Present. The caller must already have
 * opened the enclosing object.
 */
package app.chat.adapters

import app.chat.operations.ListRepliesQuery
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

// @formatter:off
object ListRepliesVariablesAdapter {

  fun toJson(
    writer: JsonWriter,
    value: ListRepliesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    val adapterContext = CompositeAdapterContext.Builder()
      .customScalarAdapters(customScalarAdapters)
      .build()
    writer.name("message")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.message)
    // Absent values are left out entirely, but Present(null) writes an explicit null. For example,
    // skip = Present(20) and limit = Absent yield "message", then "skip": 20, and no "limit".
    if (value.skip is Optional.Present) {
      writer.name("skip")
      // present() unwraps the Optional.Present so NullableIntAdapter writes the inner Int? value.
      NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.skip)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.limit)
    }
  }
}
