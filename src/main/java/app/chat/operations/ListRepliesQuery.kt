/*
 * Fetches the replies to one message with an Apollo GraphQL query. The data class holds the
 * variables, which serializeVariables hands to ListRepliesVariablesAdapter, and adapter() parses
 * the response into Data through RepliesAdapter. The overrides return the operation id, document
 * and name from the companion constants. rootField describes the replies selection using
 * RepliesSelections. Each reply keeps its __typename beside the FMessage fragment, the same
 * fragment SendMessageMutation returns.
 */
package app.chat.operations

import app.chat.adapters.RepliesAdapter
import app.chat.fragment.FMessage
import app.graphql.operations.RepliesSelections
import app.schema.QueryObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * As a data class, two queries with equal message, skip and limit are equal and hash alike. skip
 * and limit are Optional, so an absent value can be told apart from one given as null.
 */
data class ListRepliesQuery(
    val message: String,
    val skip: Optional<Int?>,
    val limit: Optional<Int?>,
) : Query<ListRepliesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    app.chat.adapters.ListRepliesVariablesAdapter.toJson(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = RepliesAdapter.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = QueryObjectType.type
      ).selections(RepliesSelections.INSTANCE.replies).build()

  /**
   * Neither the list nor its entries are ever null.
   */
  data class Data(
    val replies: List<Reply>,
  ) : Query.Data

  data class Reply(
    val __typename: String,
    val fMessage: FMessage,
  )

  companion object {
    private const val OPERATION_ID: String =
        "b3a89428972dcd2338501dd2ae2cbe11339a0e11f89caadce81bafe20aefbf56"

    /**
     * The variable names differ from the argument names: $skip is passed as offset and $limit as
     * count. The FMessage, FUser and FDevice fragments are appended so that the whole query
     * travels as one string.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query ListReplies(\$message: ID!, \$skip: Int, \$limit: Int) { replies(message: \$message, offset: \$skip, count: \$limit) { __typename ...FMessage } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }"

    private const val OPERATION_NAME: String = "ListReplies"
  }
}
