/*
 * Reads and writes the join result object: its "__typename" string plus the member fragment
 * fields, which MemberDataAdapter handles from the same object. Reading makes two passes over the
 * object, first for "__typename" and then, after a rewind, for the fragment, so the reader must be
 * buffered, as JoinAdapter arranges.
 */
package app.chat.adapters

import app.chat.fragment.MemberDataAdapter
import app.chat.operations.JoinChatMutation
import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object JoinResultAdapter : CompositeAdapter<JoinChatMutation.Join> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    @OptIn(ApolloInternal::class)
    override fun fromJson(
        reader: JsonReader,
        adapterContext: CompositeAdapterContext
    ): JoinChatMutation.Join {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
                else -> break
            }
        }

        reader.rewind()
        val member = MemberDataAdapter.readMember(reader, adapterContext)

        // A missing "__typename" leaves typename null, and !! throws NullPointerException.
        return JoinChatMutation.Join(
            __typename = typename!!,
            fMember = member
        )
    }

    @OptIn(ApolloInternal::class)
    override fun toJson(
        writer: JsonWriter,
        value: JoinChatMutation.Join,
        adapterContext: CompositeAdapterContext
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
        // The fragment fields go into the same JSON object right after "__typename", with no
        // nested object of their own.
        MemberDataAdapter.writeMember(writer, value.fMember, adapterContext)
    }


}
