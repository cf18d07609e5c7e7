/*
 * Reads and writes one MessagesQuery.Message, combining the element's __typename with an FMessage
 * built by MessageAdapter. Reading makes two passes over the same object: a scan for __typename,
 * then a rewind and a full parse by MessageAdapter.
 */
package app.chat.adapters

import app.chat.fragment.FMessage
import app.chat.fragment.MessageAdapter
import app.chat.operations.MessagesQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MessageItemAdapter : CompositeAdapter<MessagesQuery.Message> {
    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): MessagesQuery.Message {
        var typename: String? = null
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters = CustomScalarAdapters.Empty)
                else -> break@loop
            }
        }
        // Returns to the start of the buffered object that MessagesDataAdapter sets up with
        // obj(true), so MessageAdapter reads every key from the beginning.
        reader.rewind()
        val message: FMessage = MessageAdapter.fromJson(reader, adapterContext)
        // A message element without __typename fails here with a NullPointerException.
        return MessagesQuery.Message(typename!!, message)
    }

    override fun toJson(writer: JsonWriter, value: MessagesQuery.Message, adapterContext: CompositeAdapterContext) {
        writer.name("__typename")
        StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
        // The message fields are written flat into the same object after __typename.
        MessageAdapter.toJson(writer, value.message, adapterContext)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
