/*
 * Converts the data of JoinChatMutation to and from JSON, whose single field "join" holds an
 * optional object. The object is read and written through JoinResultAdapter inside a buffered
 * wrapper, which lets that adapter rewind to hand the same object to the member fragment.
 */
package app.chat.adapters

import app.chat.operations.JoinChatMutation
import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api._nullable
import com.apollographql.apollo3.api._obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object JoinAdapter : CompositeAdapter<JoinChatMutation.Data> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "join"
    )

    @OptIn(ApolloInternal::class)
    override fun fromJson(
        reader: JsonReader,
        adapterContext: CompositeAdapterContext,
    ): JoinChatMutation.Data {
        var join: JoinChatMutation.Join? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // _nullable turns a JSON null into a null join; any other value is parsed as an
                // object by JoinResultAdapter.
                0 -> join = _nullable(
                    _obj(
                        JoinResultAdapter,
                        true,
                    ),
                ).fromJson(
                    reader,
                    adapterContext,
                )

                else -> break
            }
        }

        // There is no !! here, so a missing "join" key gives the same null result as an explicit
        // JSON null.
        return JoinChatMutation.Data(
            join = join,
        )
    }

    @OptIn(ApolloInternal::class)
    override fun toJson(
        writer: JsonWriter,
        value: JoinChatMutation.Data,
        adapterContext: CompositeAdapterContext,
    ) {
        writer.name("join")
        _nullable(
            _obj(
                JoinResultAdapter,
                true,
            ),
        ).toJson(writer, value.join, adapterContext)
    }
}
