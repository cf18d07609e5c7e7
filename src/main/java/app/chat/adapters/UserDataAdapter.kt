/*
 * Reads and writes the message object of GetMessageQuery: its "__typename" plus the message
 * fragment, which MessageAdapter reads and writes in the same object. Reading takes two passes
 * over the object, first for "__typename" and then, after a rewind, for the fragment.
 */
package app.chat.adapters

import app.chat.fragment.MessageAdapter
import app.chat.operations.GetMessageQuery
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserDataAdapter : CompositeAdapter<GetMessageQuery.Message> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(
        reader: JsonReader,
        adapterContext: CompositeAdapterContext
    ): GetMessageQuery.Message {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
                else -> break
            }
        }

        // rewind needs a reader that can go back over the object, so this adapter has to be
        // wrapped in a buffering object adapter such as _obj(..., true).
        reader.rewind()

        val userData = MessageAdapter.fromJson(reader, adapterContext)

        // !! throws NullPointerException when "__typename" is missing.
        return GetMessageQuery.Message(
            __typename = typename!!,
            fMessage = userData
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GetMessageQuery.Message,
        adapterContext: CompositeAdapterContext
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
        MessageAdapter.toJson(writer, value.fMessage, adapterContext)
    }
}
