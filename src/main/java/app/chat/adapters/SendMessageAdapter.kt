/*
 * Converts the data of SendMessageMutation to and from JSON, whose single field "sendMessage"
 * holds an object handled by SendMessageResultAdapter.
 */
package app.chat.adapters

import app.chat.operations.SendMessageMutation
import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api._obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SendMessageAdapter : CompositeAdapter<SendMessageMutation.Data> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "sendMessage"
    )

    @OptIn(ApolloInternal::class)
    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): SendMessageMutation.Data {
        var sendMessage: SendMessageMutation.SendMessage? = null

        // The loop stops at the first selectName result other than 0, so only the "sendMessage"
        // entry is ever parsed here.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // true buffers the object. SendMessageResultAdapter needs this because it rewinds
                // the reader after reading "__typename".
                0 -> sendMessage = _obj(SendMessageResultAdapter, true).fromJson(reader, adapterContext)
                else -> break
            }
        }
        // "sendMessage" is required: when it is absent the variable stays null and !! throws
        // NullPointerException.
        return SendMessageMutation.Data(
            sendMessage = sendMessage!!
        )
    }

    @OptIn(ApolloInternal::class)
    override fun toJson(
        writer: JsonWriter,
        value: SendMessageMutation.Data,
        adapterContext: CompositeAdapterContext
    ) {
        writer.name("sendMessage")
        // Writing uses the same buffered wrapper as reading; SendMessageResultAdapter then puts
        // "__typename" and the message fragment fields into one object.
        _obj(SendMessageResultAdapter, true).toJson(writer, value.sendMessage, adapterContext)
    }

}
