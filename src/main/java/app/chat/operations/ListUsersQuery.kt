/*
 * Pages through users with an Apollo GraphQL query. PagingVariablesAdapter writes count and
 * offset, and UsersAdapter parses the response into Data. rootField builds the users selection
 * from UsersSelections. Each User carries its __typename and a UserFragment, filled from the FUser
 * fragment that the document spreads.
 */
package app.chat.operations

import app.chat.adapters.UsersAdapter
import app.chat.fragment.UserFragment
import app.graphql.operations.UsersSelections
import app.schema.QueryObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Both paging values are Optional, so an absent value stays distinct from an explicit null. Data
 * class equality makes queries with equal count and offset equal.
 */
data class ListUsersQuery(
    val count: Optional<Int?>,
    val offset: Optional<Int?>,
) : Query<ListUsersQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    app.chat.adapters.PagingVariablesAdapter.toJson(writer, this, customScalarAdapters, false)
  }

  override fun adapter(): CompositeAdapter<Data> = UsersAdapter.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = QueryObjectType.type
      ).selections(UsersSelections.INSTANCE.users).build()

  /**
   * Neither users nor its entries are ever null.
   */
  data class Data(
    val users: List<User>,
  ) : Query.Data

  data class User(
    val __typename: String,
    val fUser: UserFragment,
  )

  companion object {
    private const val OPERATION_ID: String =
        "e052e3d980ede47ed8a1f1040caeb62808222ad95cbfdb29da8bbfc15223870a"

    /**
     * Unlike in ListReplies, the variable names here match the users arguments. FDevice is
     * appended because FUser selects devices through it.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query ListUsers(\$count: Int, \$offset: Int) { users(count: \$count, offset: \$offset) { __typename ...FUser } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }"

    private const val OPERATION_NAME: String = "ListUsers"
  }
}
