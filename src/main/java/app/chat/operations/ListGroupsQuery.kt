/*
 * Describes the ListGroups query, which pages through chats using nullable count and offset
 * variables written by GroupsArgsWriter. Each returned group is parsed by GroupsDataAdapter into a
 * Group that holds ChatFragmentData. Parsing follows the selections in GroupsSelections.groups,
 * rooted on the query type.
 */
package app.chat.operations

import app.chat.adapters.GroupsArgsWriter
import app.chat.adapters.GroupsDataAdapter
import app.chat.fragment.ChatFragmentData
import app.graphql.operations.GroupsSelections
import app.schema.QueryObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class ListGroupsQuery(
    val count: Optional<Int?>,
    val offset: Optional<Int?>
) : Query<ListGroupsQuery.Data> {
    companion object {
        /**
         * FChat is the largest fragment here. It spreads FMember for members and FMessage for
         * last_message, both of which spread FUser, which spreads FDevice, so the document lists
         * all five fragments once each.
         */
        val document: String
            get() = "query ListGroups(\$count: Int, \$offset: Int) { groups(count: \$count, offset: \$offset) { __typename ...FChat } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMember on Member { __typename role created_at user { __typename ...FUser } chat_id }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }  fragment FChat on Chat { __typename id kind created_at updated_at name description image _private encrypted unread_count members { __typename ...FMember } last_message { __typename ...FMessage } notification_setting }"
    }

    override fun id(): String = "d9cb4f1bb8824aace21b6bc1a43a0f99c1af61e42d17c31feba353b8ab35adfc"

    override fun document(): String = document

    override fun name(): String = "ListGroups"

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = QueryObjectType.type
        )
            .selections(GroupsSelections.INSTANCE.groups)
            .build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = GroupsArgsWriter.write(writer, this, customScalarAdapters, false)

    /**
     * Wraps GroupsDataAdapter with obj() so that the response object is read into Data.
     */
    override fun adapter(): CompositeAdapter<Data> = GroupsDataAdapter.obj()

    /**
     * groups is non-null, so a page with no chats arrives as an empty list.
     */
    data class Data(
        val groups: List<Group>
    ) : Query.Data

    /**
     * Pairs the concrete __typename with the parsed FChat data for one group.
     */
    data class Group(
        val __typename: String,
        val fChat: ChatFragmentData
    )
}
