/*
 * Writes the variables of ReactMutation: "id" is always written, and "reaction" only when it was
 * given.
 */
package app.chat.adapters

import app.chat.operations.ReactMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter

object ReactionVariablesAdapter {

    fun write(
        writer: JsonWriter,
        value: ReactMutation,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        val context = CompositeAdapterContext.Builder()
            .customScalarAdapters(
                customScalarAdapters,
            )
            .build()

        writer.name("id")
        Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.id)

        // Optional.Absent leaves the "reaction" key out of the JSON altogether, while
        // Optional.Present(null) writes it with a JSON null through the nullable string adapter;
        // _present unwraps the Present value.
        if (value.reaction is Optional.Present) {
            writer.name("reaction")
            Adapters._present(
                adapter = Adapters.NullableStringAdapter,
            ).toJson(writer, CustomScalarAdapters.Empty, value.reaction)
        }

    }
}
