/*
 * Defines the DM GraphQL mutation. It sends a user ID as `$user` and gets back a chat, or null, in
 * `Data.dm`, with the chat's fields read into `ChatFragmentData` through the FChat fragment.
 * `UserArgWriter` writes the variables and `DmDataAdapter` decodes the reply. `rootField()` builds
 * the mutation-root field from the selections held by `DmQuery`.
 */
package app.chat.operations

import app.chat.adapters.DmDataAdapter
import app.chat.adapters.UserArgWriter
import app.chat.fragment.ChatFragmentData
import app.graphql.operations.DmQuery
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class DMMutation(val user: String) : Mutation<DMMutation.Data> {
    override fun id(): String =
        "4ed976d4df3e9850f1b707117cb8fda142f43375db87590b34628af8eccfa0dd"

    override fun document(): String = operationDocument

    override fun name(): String = "DM"

    data class Data(val dm: Dm?) : Mutation.Data

    /**
     * Keeps the returned chat's `__typename` beside its FChat fragment data.
     */
    data class Dm(
        val __typename: String,
        val fChat: ChatFragmentData,
    )

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        /**
         * Passes this mutation so the writer can read `user`; the key it writes has to be `user`
         * to match the `$user` variable declared in the document.
         */
        UserArgWriter.write(writer, this, customScalarAdapters, false)
    }

    override fun adapter(): CompositeAdapter<Data> = DmDataAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type,
        )
            .selections(DmQuery.INSTANCE.selections)
            .build()

    companion object {
        // Carries the same fragment chain as CreateGroup: FChat reaches FMember, FMessage, FUser
        // and FDevice, and each spread must find its definition in this string.
        val operationDocument: String
            get() = "mutation DM(\$user: ID!) { dm(user: \$user) { __typename ...FChat } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMember on Member { __typename role created_at user { __typename ...FUser } chat_id }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }  fragment FChat on Chat { __typename id kind created_at updated_at name description image _private encrypted unread_count members { __typename ...FMember } last_message { __typename ...FMessage } notification_setting }"
    }
}
