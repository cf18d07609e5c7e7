package app.chat.adapters

import app.chat.operations.ListFavoritesQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api._list
import com.apollographql.apollo3.api._obj

/**
 * Reads and writes the `favorites` list of [ListFavoritesQuery]
 */
public object FavoritesAdapter : CompositeAdapter<ListFavoritesQuery.Data> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("favorites")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      ListFavoritesQuery.Data {
    var favorites: List<ListFavoritesQuery.Favorite>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The true flag buffers each element, so TypedItemAdapter can rewind and read the same
        // object twice.
        0 -> favorites = _list(_obj(TypedItemAdapter, true)).fromJson(reader, adapterContext)
        else -> break
      }
    }
    // Throws when `favorites` is missing; an empty list is kept as an empty list.
    return ListFavoritesQuery.Data(favorites!!)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: ListFavoritesQuery.Data,
    adapterContext: CompositeAdapterContext,
  ) {
    val favorites: List<ListFavoritesQuery.Favorite> = value.favorites
    writer.name("favorites")
    // Writing uses the same adapter chain as reading, so both directions stay in the same shape.
    _list(_obj(TypedItemAdapter, true)).toJson(writer, favorites, adapterContext)
  }
}
