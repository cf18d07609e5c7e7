/*
 * Describes the InviteUsers GraphQL mutation, which sends one chat ID and a list of user IDs and
 * reads back a list of member records under inviteMany. On the request side, the document text
 * goes out, and serializeVariables hands this instance to ChatUsersVariablesAdapter. On the
 * response side, rootField supplies the selections from InviteManyMutation, and the adapter from
 * adapter() builds Data from the JSON.
 */
package app.chat.operations

import app.chat.adapters.ChatUsersVariablesAdapter
import app.chat.adapters.InviteManyAdapter
import app.chat.fragment.MemberData
import app.graphql.operations.InviteManyMutation
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class InviteUsersMutation(
    val chat: String,
    val users: List<String>
) : Mutation<InviteUsersMutation.Data> {
    companion object {
        /**
         * The operation text is followed by the fragments it spreads: FMember spreads FUser, which
         * spreads FDevice, so all three must stay in the string or the server cannot resolve
         * ...FMember.
         */
        val document: String
            get() = "mutation InviteUsers(\$chat: ID!, \$users: [ID!]!) { inviteMany(chat: \$chat, users: \$users) { __typename ...FMember } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMember on Member { __typename role created_at user { __typename ...FUser } chat_id }"
    }

    override fun id(): String = "2ff5e065944bf381c3e79d8053de276ac4ab602fd881d498bf2376602eeeafbe"

    override fun document(): String = document

    override fun name(): String = "InviteUsers"

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type
        )
            .selections(InviteManyMutation.INSTANCE.selections)
            .build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = ChatUsersVariablesAdapter.write(writer, this, customScalarAdapters, false)

    /**
     * Wraps InviteManyAdapter with obj() so that the response object is read into Data.
     */
    override fun adapter(): CompositeAdapter<Data> = InviteManyAdapter.obj()

    data class Data(
        val inviteMany: List<InviteMany>
    ) : Mutation.Data

    /**
     * Pairs the concrete __typename with the parsed FMember data for one invited member.
     */
    data class InviteMany(
        val __typename: String,
        val fMember: MemberData
    )
}
