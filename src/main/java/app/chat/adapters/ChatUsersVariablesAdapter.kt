/*
 * Writes the variables of InviteUsersMutation as JSON fields: "chat" as a single non-null string,
 * then "users" as a list of strings, into an object whose braces are opened and closed outside
 * this method.
 */
package app.chat.adapters

import app.chat.operations.InviteUsersMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

object ChatUsersVariablesAdapter {

    fun write(
        writer: JsonWriter,
        value: InviteUsersMutation,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        val context = CompositeAdapterContext.Builder()
            .customScalarAdapters(
                customScalarAdapters,
            )
            .build()
        writer.name("chat")
        Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.chat)
        writer.name("users")
        // Each list element goes through the non-null string adapter, and an empty users list is
        // written as an empty JSON array.
        Adapters._list(Adapters.StringAdapter).toJson(writer, CustomScalarAdapters.Empty, value.users)
    }
}
