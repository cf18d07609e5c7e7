/*
 * Writes the variables of SendMessageMutation, which are a single "input" object serialized by
 * MessageInputAdapter.
 */
package app.chat.adapters

import app.chat.operations.SendMessageMutation
import adapter.MessageInputAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api._obj
import com.apollographql.apollo3.api.json.JsonWriter

object SendMessageArgsWriter {

    fun write(
        writer: JsonWriter,
        value: SendMessageMutation,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean,
    ) {
        // The context hands the caller's custom scalar adapters on to MessageInputAdapter below;
        // the false flag there means that object is not buffered.
        val context = CompositeAdapterContext.Builder()
            .customScalarAdapters(
                customScalarAdapters,
            )
            .build()
        writer.name("input")
        _obj(MessageInputAdapter, false).toJson(writer, value.input, context)
    }
}
