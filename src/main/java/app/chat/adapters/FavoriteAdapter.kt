/*
 * Converts the data root of FavoriteMutation, which holds only the boolean "favorite", between
 * JSON and FavoriteMutation.Data. The read loop keeps the value for index 0 and ends at the first
 * non-matching name. The write side emits the pair without opening an object.
 */
package app.chat.adapters

import app.chat.operations.FavoriteMutation
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// @formatter:off
object FavoriteAdapter : CompositeAdapter<FavoriteMutation.Data> {

  private val RESPONSE_NAMES = listOf("favorite")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): FavoriteMutation.Data {
    var _favorite: Boolean? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _favorite = BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }

    // A response without "favorite" leaves _favorite null, so !! throws instead of returning a
    // Data.
    return FavoriteMutation.Data(favorite = _favorite!!)
  }

  override fun toJson(writer: JsonWriter, value: FavoriteMutation.Data, adapterContext: CompositeAdapterContext) {
    writer.name("favorite")
    BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.favorite)
  }
}
