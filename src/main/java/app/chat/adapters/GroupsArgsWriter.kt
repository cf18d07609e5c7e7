/*
 * Writes the paging variables of the group-list query, count and offset, as JSON keys. Each key is
 * written only when its Optional is Present, so an Absent value is left out entirely.
 */
package app.chat.adapters

import app.chat.operations.ListGroupsQuery
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object GroupsArgsWriter {

    fun write(
        writer: JsonWriter,
        value: ListGroupsQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        CompositeAdapterContext.Builder()
            .customScalarAdapters(customScalarAdapters)
            .build()

        if (value.count is Optional.Present) {
            writer.name("count")
            // present() unwraps the Optional.Present, so Present(null) is written as an explicit
            // JSON null, while Absent writes nothing at all.
            NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.count)
        }

        if (value.offset is Optional.Present) {
            writer.name("offset")
            NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.offset)
        }
    }
}
