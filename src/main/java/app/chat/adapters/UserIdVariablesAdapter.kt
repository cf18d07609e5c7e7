/*
 * Writes the variables of GetMessageQuery, which are just the non-null string "id".
 */
package app.chat.adapters

import app.chat.operations.GetMessageQuery
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

object UserIdVariablesAdapter {

    fun write(
        writer: JsonWriter,
        value: GetMessageQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        val context = CompositeAdapterContext.Builder()
            .customScalarAdapters(
                customScalarAdapters,
            )
            .build()
        // The field is added to an object that the caller has already begun and will end itself.
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    }
}
