/*
 * Reads and writes the sendMessage result object: its "__typename" plus the message fragment,
 * which MessageAdapter reads from and writes into the same object. Reading is two passes, one for
 * "__typename" and one, after a rewind, for the fragment fields.
 */
package app.chat.adapters

import app.chat.fragment.MessageAdapter
import app.chat.operations.SendMessageMutation
import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SendMessageResultAdapter : CompositeAdapter<SendMessageMutation.SendMessage> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    @OptIn(ApolloInternal::class)
    override fun fromJson(
        reader: JsonReader,
        adapterContext: CompositeAdapterContext
    ): SendMessageMutation.SendMessage {
        var typename: String? = null

        // Only "__typename" is selected here; the other keys belong to the fragment and are read
        // in the second pass after the rewind.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
                else -> break
            }
        }
        // Needs the buffered reader that SendMessageAdapter supplies. After the loop the object is
        // consumed, and the fragment must start from its first field.
        reader.rewind()

        val messageData = MessageAdapter.fromJson(reader, adapterContext)

        // !! throws NullPointerException if the object carried no "__typename".
        return SendMessageMutation.SendMessage(
            __typename = typename!!,
            fMessage = messageData
        )
    }

    @OptIn(ApolloInternal::class)
    override fun toJson(
        writer: JsonWriter,
        value: SendMessageMutation.SendMessage,
        adapterContext: CompositeAdapterContext
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
        // The fragment fields follow "__typename" in the same object; the surrounding object is
        // opened and closed outside this method.
        MessageAdapter.toJson(writer, value.fMessage, adapterContext)
    }
}
