/*
 * Writes the variables of the group-deletion mutation as JSON: a single key, id, holding the
 * mutation's string value.
 */
package app.chat.adapters

import app.chat.operations.DeleteGroupMutation
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object GroupIdArgWriter {

    fun write(
        writer: JsonWriter,
        value: DeleteGroupMutation,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        CompositeAdapterContext.Builder()
            .customScalarAdapters(customScalarAdapters)
            .build()

        writer.name("id")
        // The built-in string adapter writes value.id as a plain JSON string, with no custom
        // scalar mapping.
        StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)
    }
}
