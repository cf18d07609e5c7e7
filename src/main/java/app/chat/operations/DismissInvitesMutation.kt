/*
 * Describes the DismissInvites GraphQL mutation for the Apollo runtime. The chat ID given at
 * construction is written as the $chat variable, the DOCUMENT text is sent, and
 * DismissInvitesAdapter parses the reply into Data, whose single Boolean mirrors the
 * dismissInvites field.
 */
package app.chat.operations

import app.chat.adapters.ChatVariablesAdapter
import app.chat.adapters.DismissInvitesAdapter
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class DismissInvitesMutation(
  val chat: String
) : Mutation<DismissInvitesMutation.Data> {
  override fun id(): String =
      "813fa3d74d4c7627e91dbf820ac494a0795fb719286c61e492f5975b81854832"

  override fun document(): String = DOCUMENT

  override fun name(): String = "DismissInvites"

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters
  ) {
    ChatVariablesAdapter.toJson(writer, this, customScalarAdapters, false)
  }

  /**
   * obj() wraps the adapter so that it reads the whole response object as Data rather than a
   * single scalar.
   */
  override fun adapter(): CompositeAdapter<Data> = DismissInvitesAdapter.obj()

  override fun rootField(): CompiledField =
       CompiledField.Builder(name = "data", type = MutationObjectType.type)
          .selections(selections = app.graphql.operations.DismissInvitesMutation.INSTANCE.selections).build()

  data class Data(
    val dismissInvites: Boolean
  ) : Mutation.Data

  companion object {
    /**
     * The dismissInvites field has no selection set, so the response carries a bare Boolean that
     * maps straight onto Data.dismissInvites.
     */
    val DOCUMENT: String
      get() = "mutation DismissInvites(\$chat: ID!) { dismissInvites(chat: \$chat) }"
  }
}
