/*
 * Sends a reaction for the given id as a GraphQL mutation. ReactionVariablesAdapter writes id and
 * reaction, and ReactAdapter reads the response into Data. rootField selects react from
 * ReactSelections, and the companion supplies the id, document and name.
 */
package app.chat.operations

import app.chat.adapters.ReactAdapter
import app.graphql.operations.ReactSelections
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * id is required, matching ID! in the document. reaction is Optional and nullable, matching the
 * document's nullable String variable.
 */
data class ReactMutation(
    val id: String,
    val reaction: Optional<String?>,
) : Mutation<ReactMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    app.chat.adapters.ReactionVariablesAdapter.write(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = ReactAdapter.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = MutationObjectType.type
      ).selections(ReactSelections.INSTANCE.react).build()

  /**
   * Unlike LogoutMutation.Data, react is non-null, so callers get a plain true or false.
   */
  data class Data(
    val react: Boolean,
  ) : Mutation.Data

  companion object {
    private const val OPERATION_ID: String =
        "aab43566aedddb0e6bd4a7c008db46b9b0a14bc015d875430ba010e0a4433934"

    val OPERATION_DOCUMENT: String
      get() = "mutation React(\$id: ID!, \$reaction: String) { react(id: \$id, reaction: \$reaction) }"

    private const val OPERATION_NAME: String = "React"
  }
}
