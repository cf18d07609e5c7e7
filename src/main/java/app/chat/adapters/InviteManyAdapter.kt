/*
 * Converts the data of InviteUsersMutation to and from JSON, whose only field is the list
 * "inviteMany". Each element is handed to InvitedUserAdapter through a buffered object wrapper, so
 * that adapter can rewind after reading "__typename" and pass the same element on to the member
 * fragment.
 */
package app.chat.adapters

import app.chat.operations.InviteUsersMutation
import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api._list
import com.apollographql.apollo3.api._obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object InviteManyAdapter : CompositeAdapter<InviteUsersMutation.Data> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "inviteMany",
    )

    @OptIn(ApolloInternal::class)
    override fun fromJson(
        reader: JsonReader,
        adapterContext: CompositeAdapterContext,
    ): InviteUsersMutation.Data {
        var inviteMany: List<InviteUsersMutation.InviteMany>? = null

        // The loop keeps going while selectName reports index 0 and breaks on any other result.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> inviteMany =
                    _list(
                        _obj(
                            InvitedUserAdapter,
                            true,
                        ),
                    ).fromJson(
                        reader,
                        adapterContext,
                    )

                else -> break
            }
        }

        // If the response held no "inviteMany" key the variable is still null and !! throws
        // NullPointerException, so the field is required; an empty array yields an empty list.
        return InviteUsersMutation.Data(
            inviteMany = inviteMany!!,
        )
    }

    @OptIn(ApolloInternal::class)
    override fun toJson(
        writer: JsonWriter,
        value: InviteUsersMutation.Data,
        adapterContext: CompositeAdapterContext,
    ) {
        writer.name("inviteMany")
        _list(
            _obj(
                InvitedUserAdapter,
                true,
            ),
        ).toJson(writer, value.inviteMany, adapterContext)
    }
}
