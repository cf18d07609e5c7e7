/*
 * Writes the paging variables of the favorites query, count and offset. A key is written only when
 * its Optional is Present, so an Absent value leaves that key out.
 */
package app.chat.adapters

import app.chat.operations.ListFavoritesQuery
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object PagingArgsWriter {

    fun write(
        writer: JsonWriter,
        value: ListFavoritesQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        CompositeAdapterContext.Builder()
            .customScalarAdapters(customScalarAdapters)
            .build()

        if (value.count is Optional.Present) {
            writer.name("count")
            // With count = Present(null), this writes count as null, whereas Absent skips the key
            // entirely.
            NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.count)
        }

        if (value.offset is Optional.Present) {
            writer.name("offset")
            NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.offset)
        }
    }
}
