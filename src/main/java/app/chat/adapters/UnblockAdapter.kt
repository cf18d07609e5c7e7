/*
 * Converts the data of UnblockMutation to and from JSON, its one field "unblock" being a Boolean
 * that must be present and non-null.
 */
package app.chat.adapters

import app.chat.operations.UnblockMutation
import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnblockAdapter : CompositeAdapter<UnblockMutation.Data> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "unblock"
    )

    @OptIn(ApolloInternal::class)
    override fun fromJson(
        reader: JsonReader,
        adapterContext: CompositeAdapterContext
    ): UnblockMutation.Data {
        var unblock: Boolean? = null
        // The loop breaks at the first selectName result other than 0.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> unblock = Adapters.BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
                else -> break
            }
        }
        // A missing "unblock" leaves the variable null, and !! throws NullPointerException rather
        // than producing a default.
        return UnblockMutation.Data(
            unblock = unblock!!
        )
    }

    @OptIn(ApolloInternal::class)
    override fun toJson(
        writer: JsonWriter,
        value: UnblockMutation.Data,
        adapterContext: CompositeAdapterContext
    ) {
        writer.name("unblock")
        // Only the field name and value are written; beginning and ending the enclosing object is
        // left to the caller.
        Adapters.BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.unblock)
    }

}
