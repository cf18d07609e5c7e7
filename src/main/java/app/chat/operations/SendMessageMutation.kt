/*
 * Posts a message through a GraphQL mutation and returns it with the same FMessage fields that
 * ListRepliesQuery fetches. All inputs travel in one SendMessageInput, written by
 * SendMessageArgsWriter. SendMessageAdapter parses the response into Data, and rootField selects
 * sendMessage from SendMessageSelections. The companion supplies the id, name and document that
 * the overrides return.
 */
package app.chat.operations

import app.chat.adapters.SendMessageAdapter
import app.chat.fragment.FMessage
import app.graphql.operations.SendMessageSelections
import app.schema.MutationObjectType
import app.schema.SendMessageInput
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Equality compares only input, so two mutations are equal exactly when their SendMessageInput
 * values are equal.
 */
data class SendMessageMutation(
    val input: SendMessageInput,
) : Mutation<SendMessageMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    app.chat.adapters.SendMessageArgsWriter.write(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = SendMessageAdapter.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = MutationObjectType.type
      ).selections(SendMessageSelections.INSTANCE.sendMessage).build()

  data class Data(
    val sendMessage: SendMessage,
  ) : Mutation.Data

  /**
   * Because sendMessage is non-null in Data, every parsed result holds one message with its
   * __typename and FMessage fields.
   */
  data class SendMessage(
    val __typename: String,
    val fMessage: FMessage,
  )

  companion object {
    private const val OPERATION_ID: String =
        "85e4aaace1cd8455b665941985d131252571c9338a3f7bd49571594e70e5cfb8"

    /**
     * FMessage, FUser and FDevice are appended because the message's user, and that user's
     * devices, are selected through them.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation SendMessage(\$input: SendMessageInput!) { sendMessage(input: \$input) { __typename ...FMessage } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }"

    private const val OPERATION_NAME: String = "SendMessage"
  }
}
