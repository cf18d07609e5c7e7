/*
 * Reads and writes one DMMutation.Dm, which pairs the object's __typename with the chat fields
 * parsed by ChatFragmentAdapter. The same JSON object is read twice: first only for __typename,
 * then from its start for the fragment.
 */
package app.chat.adapters

import app.chat.fragment.ChatFragmentData
import app.chat.fragment.ChatFragmentAdapter
import app.chat.operations.DMMutation
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DmItemAdapter : CompositeAdapter<DMMutation.Dm> {
    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): DMMutation.Dm {
        var typename: String? = null
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters = CustomScalarAdapters.Empty)
                else -> break@loop
            }
        }
        // Goes back to the start of the object so ChatFragmentAdapter sees every key, including
        // any passed while looking for __typename; this relies on the buffering DmDataAdapter
        // requests with obj(true).
        reader.rewind()
        val fChat: ChatFragmentData = ChatFragmentAdapter.fromJson(reader, adapterContext)
        return DMMutation.Dm(typename!!, fChat)
    }

    override fun toJson(writer: JsonWriter, value: DMMutation.Dm, adapterContext: CompositeAdapterContext) {
        writer.name("__typename")
        StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
        // The fragment's fields go into the same JSON object right after __typename, not under a
        // key of their own.
        ChatFragmentAdapter.toJson(writer, value.fChat, adapterContext)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
