/*
 * Writes the group-creation mutation's variables: the input object under the key input, serialized
 * by RoomInputAdapter.
 */
package app.chat.adapters

import adapter.RoomInputAdapter
import app.chat.operations.CreateGroupMutation
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object OtherInputArgWriter {
    fun write(writer: JsonWriter, value: CreateGroupMutation, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        val adapterContext = CompositeAdapterContext.Builder()
            .customScalarAdapters(customScalarAdapters)
            .build()
        writer.name("input")
        // The input object's fields use the custom scalar adapters carried in adapterContext.
        RoomInputAdapter.obj().toJson(writer, value.input, adapterContext)
    }
}
