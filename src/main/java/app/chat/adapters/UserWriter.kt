/*
 * Writes the user field of an UnblockMutation as one name/value pair into a JSON object that the
 * caller has already begun.
 */
package app.chat.adapters

import app.chat.operations.UnblockMutation
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

internal object UserWriter {
    fun writeUser(
        writer: JsonWriter,
        value: UnblockMutation,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        val adapterContext = CompositeAdapterContext.Builder()
            .customScalarAdapters(customScalarAdapters)
            .build()
        writer.name("user")
        // The user value goes out as a plain JSON string, with no custom scalar adapter applied.
        StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.user)
    }
}
