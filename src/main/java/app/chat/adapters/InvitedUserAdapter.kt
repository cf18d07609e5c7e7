package app.chat.adapters

import app.chat.fragment.MemberDataAdapter
import app.chat.operations.InviteUsersMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads one invited member: first "__typename", then the member fragment from the same object.
 */
object InvitedUserAdapter : CompositeAdapter<InviteUsersMutation.InviteMany> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(
        reader: JsonReader,
        adapterContext: CompositeAdapterContext,
    ): InviteUsersMutation.InviteMany {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
                else -> break
            }
        }

        // Needs a rewindable reader, which InviteManyAdapter supplies by buffering each element.
        // The loop reached the object's end, so the fragment must start again from the beginning.
        reader.rewind()
        val member = MemberDataAdapter.readMember(reader, adapterContext)

        // Throws if "__typename" was absent.
        return InviteUsersMutation.InviteMany(
            __typename = typename!!,
            fMember = member
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: InviteUsersMutation.InviteMany,
        adapterContext: CompositeAdapterContext
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
        // The fragment's fields follow "__typename" in the same object.
        MemberDataAdapter.writeMember(writer, value.fMember, adapterContext)
    }
}
