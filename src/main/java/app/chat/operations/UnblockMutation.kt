/*
 * Defines the GraphQL "Unblock" mutation for the Apollo client, which sends one user ID and reads
 * back a single Boolean. The companion supplies the ID, text and name that id(), document() and
 * name() return. serializeVariables writes the user argument through UserWriter, and adapter()
 * parses the reply into Data.
 */
package app.chat.operations

import app.chat.adapters.UnblockAdapter
import app.chat.adapters.UserWriter
import app.graphql.operations.UnblockSelections
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UnblockMutation(
  val user: String,
) : Mutation<UnblockMutation.Data> {
  override fun id(): String = operationId

  override fun document(): String = operationDocument

  override fun name(): String = operationName

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    UserWriter.writeUser(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = UnblockAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", MutationObjectType.type)
    .selections(UnblockSelections.INSTANCE.unblock)
    .build()

  companion object {
    // id() returns this value, so it changes together with operationDocument when the text
    // changes.
    const val operationId: String = "0f36ce043779602f63c6aaf540bc1f2d462d535264244676f9949c03f8c0bdd5"

    const val operationName: String = "Unblock"

    // The escaped dollar signs keep $user literal GraphQL, not Kotlin string templates.
    val operationDocument: String
      get() = "mutation Unblock(\$user: ID!) { unblock(user: \$user) }"
  }

  /**
   * Holds the Boolean from the server's unblock field.
   */
  data class Data(
    val unblock: Boolean,
  ) : Mutation.Data
}
