/*
 * Converts the messages query's result between JSON and MessagesQuery.Data, whose messages field
 * is a non-null list. Each array element is handled by MessageItemAdapter.
 */
package app.chat.adapters

import app.chat.operations.MessagesQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object MessagesDataAdapter : CompositeAdapter<MessagesQuery.Data> {
    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): MessagesQuery.Data {
        var messages: List<MessagesQuery.Message>? = null
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element so MessageItemAdapter can rewind inside it, and
                // list() maps the whole array in order.
                0 -> messages = MessageItemAdapter.obj(true).list().fromJson(reader, adapterContext)
                else -> break@loop
            }
        }
        // A result with no messages key throws here, while an empty array yields an empty list.
        return MessagesQuery.Data(messages!!)
    }

    override fun toJson(writer: JsonWriter, value: MessagesQuery.Data, adapterContext: CompositeAdapterContext) {
        writer.name("messages")
        MessageItemAdapter.obj(true).list().toJson(writer, value.messages, adapterContext)
    }

    private val RESPONSE_NAMES = listOf("messages")
}
