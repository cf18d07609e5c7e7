/*
 * Writes the variables of the messages query. chat is written on every call, and count, offset and
 * search each appear only when their Optional is Present. For example, count = Present(20) with
 * offset and search Absent writes only chat and count.
 */
package app.chat.adapters

import app.chat.operations.MessagesQuery
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object MessagesArgsWriter {

    fun write(
        writer: JsonWriter,
        value: MessagesQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        CompositeAdapterContext.Builder()
            .customScalarAdapters(customScalarAdapters)
            .build()

        writer.name("chat")
        // chat is a plain non-null string with no Optional check, so every call writes it.
        StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.chat)

        if (value.count is Optional.Present) {
            writer.name("count")
            NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.count)
        }

        if (value.offset is Optional.Present) {
            writer.name("offset")
            NullableIntAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.offset)
        }

        // search uses the nullable string adapter, so Present(null) sends search as a JSON null,
        // while Absent omits the key.
        if (value.search is Optional.Present) {
            writer.name("search")
            NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.search)
        }
    }
}
