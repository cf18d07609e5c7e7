/*
 * Describes the Messages GraphQL query: a chat id plus three Optional variables, the full document
 * with every fragment it uses, and the adapters that write variables and read the reply.
 * serializeVariables hands this query to MessagesArgsWriter, and the request carries document().
 * adapter() decodes the reply into Data, a list of Message entries that each carry an FMessage.
 */
package app.chat.operations

import app.chat.adapters.MessagesArgsWriter
import app.chat.adapters.MessagesDataAdapter
import app.chat.fragment.FMessage
import app.graphql.operations.MessagesSelections
import app.schema.QueryObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Lists one chat's messages. Paging works as in ListFavoritesQuery; search is sent as the
 * server's searchTerm argument.
 */
data class MessagesQuery(
    val chat: String,
    val count: Optional<Int?>,
    val offset: Optional<Int?>,
    val search: Optional<String?>
) : Query<MessagesQuery.Data> {
    companion object {
        /**
         * The fragments nest: FMessage selects user through FUser, and FUser selects devices
         * through FDevice, so all three definitions must stay in this one string. The variable
         * names written by serializeVariables must match $chat, $count, $offset and $search, or
         * the server will not bind them.
         */
        val document: String
            get() = "query Messages(\$chat: ID!, \$count: Int, \$offset: Int, \$search: String) { messages(chat: \$chat, count: \$count, offset: \$offset, searchTerm: \$search) { __typename ...FMessage } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }"
    }

    override fun id(): String = "f35002ae3a113f92a9ba288b1185c4aa0d121294b50498af4567f4fb4f50e92b"

    override fun document(): String = document

    override fun name(): String = "Messages"

    /**
     * The selections are taken from the messages entry of MessagesSelections, so they must
     * describe the same fields the document asks for.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = QueryObjectType.type
        )
            .selections(MessagesSelections.INSTANCE.messages)
            .build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = MessagesArgsWriter.write(writer, this, customScalarAdapters, false)

    override fun adapter(): CompositeAdapter<Data> = MessagesDataAdapter.obj()

    /**
     * The list type is non-null, so a reply has to carry a list here, and a chat with no messages
     * gives an empty list.
     */
    data class Data(
        val messages: List<Message>
    ) : Query.Data

    /**
     * message holds the FMessage fields, with __typename kept beside it.
     */
    data class Message(
        val __typename: String,
        val message: FMessage
    )
}
