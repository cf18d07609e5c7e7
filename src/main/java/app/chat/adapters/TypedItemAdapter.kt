package app.chat.adapters

import app.chat.fragment.FMessage
import app.chat.fragment.MessageAdapter
import app.chat.operations.ListFavoritesQuery
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes one favorite of [ListFavoritesQuery] with its message fragment
 */
public object TypedItemAdapter : CompositeAdapter<ListFavoritesQuery.Favorite> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      ListFavoritesQuery.Favorite {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The first pass keeps only __typename; every other field is left for the fragment pass.
        0 -> typename = Adapters.StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // rewind returns to the start of the object so MessageAdapter reads the same fields again.
    // This needs the buffered reader from _obj(TypedItemAdapter, true).
    @Suppress("NAME_SHADOWING")
    reader.rewind()
    val fMessage: FMessage = MessageAdapter.fromJson(reader, adapterContext)
    // Throws when the favorite has no __typename.
    return ListFavoritesQuery.Favorite(typename!!,fMessage)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: ListFavoritesQuery.Favorite,
    adapterContext: CompositeAdapterContext,
  ) {
    val typename: String = value.__typename
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, typename)
    // The message fragment fields are written into the same object, right after __typename.
    MessageAdapter.toJson(writer, value.fMessage, adapterContext)
  }
}
