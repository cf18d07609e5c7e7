/*
 * Describes the GetChat GraphQL query for the Apollo runtime. ChatIdVariablesAdapter writes the id
 * given at construction as the $id variable, DOCUMENT is sent, and ChatQueryAdapter parses the
 * reply into Data. Data.chat can be null when the server returns no chat for that id. Otherwise
 * Chat carries the __typename and the FChat fragment fields as ChatFragmentData. rootField builds
 * a compiled root named data of the Query type, taking its selections from ChatQuery.INSTANCE.
 */
package app.chat.operations

import app.chat.adapters.ChatIdVariablesAdapter
import app.chat.adapters.ChatQueryAdapter
import app.chat.fragment.ChatFragmentData
import app.schema.QueryObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class GetChatQuery(
  val id: String
) : Query<GetChatQuery.Data> {
  override fun id(): String =
      "db5a9b7fbc6a6eb8d8a3bff9d9439d3397010cce7c0c0a1d505dec4a88052af4"

  override fun document(): String = DOCUMENT

  override fun name(): String = "GetChat"

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters
  ) {
    ChatIdVariablesAdapter.toJson(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = ChatQueryAdapter.obj()

  override fun rootField(): CompiledField =
       CompiledField.Builder(name = "data", type = QueryObjectType.type)
          .selections(selections = app.graphql.operations.ChatQuery.INSTANCE.selections).build()

  data class Data(
    val chat: Chat?
  ) : Query.Data

  /**
   * First level fragments object
   */
  data class Chat(
    val __typename: String,
    val fChat: ChatFragmentData
  )

  companion object {
    /**
     * FChat spreads FMember and FMessage, and both of these reach FUser and, through it, FDevice.
     * All five fragment definitions therefore appear once each in this one string, so the server
     * can resolve every spread.
     */
    val DOCUMENT: String
      get() = "query GetChat(\$id: ID!) { chat(id: \$id) { __typename ...FChat } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMember on Member { __typename role created_at user { __typename ...FUser } chat_id }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }  fragment FChat on Chat { __typename id kind created_at updated_at name description image _private encrypted unread_count members { __typename ...FMember } last_message { __typename ...FMessage } notification_setting }"
  }
}
