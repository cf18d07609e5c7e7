/*
 * Defines the CreateGroup GraphQL mutation. It sends a `CreateGroupInput` as `$input`, and the new
 * chat, or null, lands in `Data.createGroup`. The chat's fields are read into `ChatFragmentData`
 * through the FChat fragment. `OtherInputArgWriter` writes the variables, and `CreateGroupAdapter`
 * decodes the reply.
 */
package app.chat.operations

import app.chat.adapters.CreateGroupAdapter
import app.chat.adapters.OtherInputArgWriter
import app.chat.fragment.ChatFragmentData
import app.schema.CreateGroupInput
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class CreateGroupMutation(val input: CreateGroupInput) : Mutation<CreateGroupMutation.Data> {
    override fun id(): String =
        "3bf1de11a4f8a672f128ecbc4187ff602f46b28747005ef885243130e47d8f5f"

    override fun document(): String = operationDocument

    override fun name(): String = "CreateGroup"

    data class Data(val createGroup: CreateGroup?) : Mutation.Data

    /**
     * Pairs the response's `__typename` with the chat fields selected by `...FChat`; both come
     * from the same `createGroup` object.
     */
    data class CreateGroup(
        val __typename: String,
        val fChat: ChatFragmentData,
    )

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        /**
         * Writes $input.
         */
        OtherInputArgWriter.write(writer, this, customScalarAdapters, false)
    }

    override fun adapter(): CompositeAdapter<Data> = CreateGroupAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type,
        )
            .selections(app.graphql.operations.CreateGroupMutation.INSTANCE.selections)
            .build()

    companion object {
        // Every fragment spread needs its definition in the same document. FChat spreads FMember
        // and FMessage, both spread FUser, and FUser spreads FDevice, so dropping any one
        // definition makes the document invalid.
        val operationDocument: String
            get() = "mutation CreateGroup(\$input: CreateGroupInput!) { createGroup(input: \$input) { __typename ...FChat } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMember on Member { __typename role created_at user { __typename ...FUser } chat_id }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }  fragment FChat on Chat { __typename id kind created_at updated_at name description image _private encrypted unread_count members { __typename ...FMember } last_message { __typename ...FMessage } notification_setting }"
    }
}
