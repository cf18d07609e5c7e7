/*
 * Describes the GetMessage GraphQL query for the Apollo runtime. The id from the constructor is
 * written as the $id variable through UserIdVariablesAdapter.write, DOCUMENT is sent, and
 * MessageQueryAdapter parses the reply into Data. Data.message can be null when no message comes
 * back. Otherwise Message pairs the __typename with the FMessage fragment fields.
 */
package app.chat.operations

import app.chat.adapters.MessageQueryAdapter
import app.chat.adapters.UserIdVariablesAdapter
import app.graphql.operations.MessageQuery
import app.schema.QueryObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class GetMessageQuery(
  val id: String
) : Query<GetMessageQuery.Data> {
  override fun id(): String =
      "36e1c8651d106b9e0787ab6a0fc2b8c0e5225a7bfa620e65e5fd5b2a0572beb8"

  override fun document(): String = DOCUMENT

  override fun name(): String = "GetMessage"

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters
  ) {
    UserIdVariablesAdapter.write(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = MessageQueryAdapter.obj()

  override fun rootField(): CompiledField =
       CompiledField.Builder(name = "data", type = QueryObjectType.type)
          .selections(selections = MessageQuery.INSTANCE.selections).build()

  data class Data(
    val message: Message?
  ) : Query.Data

  /**
   * First level fragments object
   */
  data class Message(
    val __typename: String,
    val fMessage: app.chat.fragment.FMessage
  )

  companion object {
    /**
     * Only FMessage and the fragments it spreads are defined here, which are FUser and, through
     * it, FDevice. The FChat and FMember definitions used by GetChat are left out because this
     * query does not spread them.
     */
    val DOCUMENT: String
      get() = "query GetMessage(\$id: ID!) { message(id: \$id) { __typename ...FMessage } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }"
  }
}
