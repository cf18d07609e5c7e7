/*
 * Describes the JoinChat mutation, which sends a single chat ID and reads back the resulting
 * membership as an FMember fragment. Variables are written by IdWriter.writeId from this instance.
 * The response is parsed by JoinAdapter into Data, following the selections taken from
 * JoinMutation.
 */
package app.chat.operations

import app.chat.adapters.IdWriter
import app.chat.adapters.JoinAdapter
import app.chat.fragment.MemberData
import app.graphql.operations.JoinMutation
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class JoinChatMutation(
    val id: String
) : Mutation<JoinChatMutation.Data> {
    companion object {
        /**
         * Uses the same fragment chain as the other member operations: FMember spreads FUser,
         * which spreads FDevice, so removing any of them leaves an unresolved spread in the
         * document.
         */
        val document: String
            get() = "mutation JoinChat(\$id: ID!) { join(chat: \$id) { __typename ...FMember } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMember on Member { __typename role created_at user { __typename ...FUser } chat_id }"
    }

    override fun id(): String = "6f3732cc39d529da417f8c46db1c6dbf674035e09c89d1f2c14a11e082ab6fe1"

    override fun document(): String = document

    override fun name(): String = "JoinChat"

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type
        )
            .selections(JoinMutation.INSTANCE.selections)
            .build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = IdWriter.writeId(writer, this, customScalarAdapters, false)

    override fun adapter(): CompositeAdapter<Data> = JoinAdapter.obj()

    /**
     * join is nullable here, unlike the non-null inviteMany list in InviteUsersMutation, so
     * callers must handle a missing member.
     */
    data class Data(
        val join: Join?
    ) : Mutation.Data

    /**
     * Keeps __typename next to the FMember data, in the same shape as
     * InviteUsersMutation.InviteMany.
     */
    data class Join(
        val __typename: String,
        val fMember: MemberData
    )
}
