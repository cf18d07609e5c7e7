/*
 * Logs out with a GraphQL mutation that declares no variables, so serializeVariables writes
 * nothing. LogoutAdapter parses the response into Data, and rootField selects logout from
 * LogoutSelections.
 */
package app.chat.operations

import app.chat.adapters.LogoutAdapter
import app.graphql.operations.LogoutSelections
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class LogoutMutation : Mutation<LogoutMutation.Data> {
  /**
   * The class has no fields to compare, so any two instances of exactly this class are equal.
   * hashCode hashes the class to stay consistent with that.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other::class == this::class
  }

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
  }

  override fun adapter(): CompositeAdapter<Data> = LogoutAdapter.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = MutationObjectType.type
      ).selections(LogoutSelections.INSTANCE.logout).build()

  /**
   * logout is declared nullable, so callers must handle null as well as true and false.
   */
  data class Data(
    val logout: Boolean?,
  ) : Mutation.Data

  companion object {
    private const val OPERATION_ID: String =
        "cb1d14c1cc99a25294cfa4376de2402364cb32e6c038a11fb36cf0ebb3a5ce91"

    val OPERATION_DOCUMENT: String
      get() = "mutation Logout { logout }"

    private const val OPERATION_NAME: String = "Logout"
  }
}
