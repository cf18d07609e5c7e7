/*
 * Describes the Favorite GraphQL mutation for the Apollo runtime. MessageVariablesAdapter
 * serializes the message ID held by the instance as the $message variable, DOCUMENT is sent, and
 * FavoriteAdapter turns the reply into Data with a single Boolean.
 */
package app.chat.operations

import app.chat.adapters.FavoriteAdapter
import app.chat.adapters.MessageVariablesAdapter
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class FavoriteMutation(
  val message: String
) : Mutation<FavoriteMutation.Data> {
  override fun id(): String =
      "ae35153a50c3d1140abd89be9a0900d102e54796e1cb46a8de0105174ad060d7"

  override fun document(): String = DOCUMENT

  override fun name(): String = "Favorite"

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters
  ) {
    MessageVariablesAdapter.toJson(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = FavoriteAdapter.obj()

  override fun rootField(): CompiledField =
       CompiledField.Builder(name = "data", type = MutationObjectType.type)
          .selections(selections = app.graphql.operations.FavoriteMutation.INSTANCE.selections).build()

  data class Data(
    val favorite: Boolean
  ) : Mutation.Data

  companion object {
    /**
     * The operation variable is named $message but is passed to the favorite field's id argument,
     * so the variables JSON has to use the key message, not id.
     */
    val DOCUMENT: String
      get() = "mutation Favorite(\$message: ID!) { favorite(id: \$message) }"
  }
}
