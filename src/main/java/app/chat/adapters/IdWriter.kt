/*
 * Writes the id of a JoinChatMutation as one name/value pair into a JSON object that the caller
 * has already begun.
 */
package app.chat.adapters

import app.chat.operations.JoinChatMutation
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

internal object IdWriter {
    fun writeId(
        writer: JsonWriter,
        value: JoinChatMutation,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        val adapterContext = CompositeAdapterContext.Builder()
            .customScalarAdapters(customScalarAdapters)
            .build()
        // The JSON key is "id". The caller opens and closes the enclosing object.
        writer.name("id")
        // value.id goes out as a plain JSON string through StringAdapter, with no custom scalar
        // adapter applied.
        StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    }
}
