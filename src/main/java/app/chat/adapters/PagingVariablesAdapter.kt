/*
 * Writes the paging variables of ListUsersQuery, "count" and "offset", both optional ints. Each is
 * written only when its Optional is Present, so if both are Absent nothing at all is emitted.
 */
package app.chat.adapters

import app.chat.operations.ListUsersQuery
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

// @formatter:off
object PagingVariablesAdapter {

  fun toJson(
    writer: JsonWriter,
    value: ListUsersQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    val adapterContext = CompositeAdapterContext.Builder()
      .customScalarAdapters(customScalarAdapters)
      .build()
    // For count = Present(10) and offset = Absent, the output is just "count": 10, while
    // Present(null) would write "count": null.
    if (value.count is Optional.Present) {
      writer.name("count")
      NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.count)
    }
    if (value.offset is Optional.Present) {
      writer.name("offset")
      NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.offset)
    }
  }
}
