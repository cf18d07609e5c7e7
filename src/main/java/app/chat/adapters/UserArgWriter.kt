/*
 * Writes the DM mutation's variables as JSON: a single key, user, holding the mutation's string
 * value.
 */
package app.chat.adapters

import app.chat.operations.DMMutation
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object UserArgWriter {

    fun write(
        writer: JsonWriter,
        value: DMMutation,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        CompositeAdapterContext.Builder()
            .customScalarAdapters(customScalarAdapters)
            .build()

        writer.name("user")
        // value.user is written as a plain JSON string through the built-in string adapter.
        StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.user)
    }
}
