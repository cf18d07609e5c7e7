/*
 * Defines the GraphQL "Unfavorite" mutation for the Apollo client, which sends one message ID and
 * reads back a single Boolean. id(), document() and name() return values from the companion.
 * serializeVariables writes the message argument through MessageSerializer, and UnfavoriteAdapter
 * parses the reply into Data.
 */
package app.chat.operations

import app.chat.adapters.MessageSerializer
import app.chat.adapters.UnfavoriteAdapter
import app.graphql.operations.UnfavoriteSelections
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UnfavoriteMutation(
  val message: String,
) : Mutation<UnfavoriteMutation.Data> {
  override fun id(): String = operationId

  override fun document(): String = operationDocument

  override fun name(): String = operationName

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    // The variable is named $message, though the field's argument is id.
    MessageSerializer.writeMessage(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = UnfavoriteAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", MutationObjectType.type)
    .selections(UnfavoriteSelections.INSTANCE.unfavorite)
    .build()

  companion object {
    // id() returns this value, so it changes together with operationDocument.
    const val operationId: String = "e6368b3f81a9fec6c4bccb675bcb7068a56df38d0c6882799a14713668b21473"

    const val operationName: String = "Unfavorite"

    // The escaped dollar signs keep $message as a literal GraphQL variable.
    val operationDocument: String
      get() = "mutation Unfavorite(\$message: ID!) { unfavorite(id: \$message) }"
  }

  data class Data(
    val unfavorite: Boolean,
  ) : Mutation.Data
}
