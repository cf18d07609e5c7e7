/*
 * Describes the ListFavorites query, a paged read of messages. count and offset are written by
 * PagingArgsWriter, and each returned item is parsed by FavoritesAdapter into a Favorite that
 * carries an FMessage fragment. rootField roots the selections from FavoritesSelections.favorites
 * on the query type, rather than on the mutation type used by the chat mutations.
 */
package app.chat.operations

import app.chat.adapters.FavoritesAdapter
import app.chat.adapters.PagingArgsWriter
import app.chat.fragment.FMessage
import app.graphql.operations.FavoritesSelections
import app.schema.QueryObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class ListFavoritesQuery(
    val count: Optional<Int?>,
    val offset: Optional<Int?>
) : Query<ListFavoritesQuery.Data> {
    companion object {
        /**
         * FMessage spreads FUser, which spreads FDevice; attachments and mentions are selected
         * inline, without fragments.
         */
        val document: String
            get() = "query ListFavorites(\$count: Int, \$offset: Int) { favorites(count: \$count, offset: \$offset) { __typename ...FMessage } }  fragment FDevice on Device { __typename id created_at updated_at ik spk pks opk }  fragment FUser on User { __typename id updated_at created_at last_seen username display_name description image is_bot status devices { __typename ...FDevice } }  fragment FMessage on Message { __typename id system created_at updated_at text parent_id reply_count reactions chat_id user { __typename ...FUser } attachments { id type url data mime width height duration address latitude longitude } mentions { user_id username offset } }"
    }

    override fun id(): String = "78d436b7779c9510dc84107ce080ec1f1616b18c3f2cb605d8cfd005ed606445"

    override fun document(): String = document

    override fun name(): String = "ListFavorites"

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = QueryObjectType.type
        )
            .selections(FavoritesSelections.INSTANCE.favorites)
            .build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = PagingArgsWriter.write(writer, this, customScalarAdapters, false)

    override fun adapter(): CompositeAdapter<Data> = FavoritesAdapter.obj()

    /**
     * favorites is non-null, so a page with no messages arrives as an empty list.
     */
    data class Data(
        val favorites: List<Favorite>
    ) : Query.Data

    /**
     * Pairs the concrete __typename with the parsed FMessage data for one favorite.
     */
    data class Favorite(
        val __typename: String,
        val fMessage: FMessage
    )
}
