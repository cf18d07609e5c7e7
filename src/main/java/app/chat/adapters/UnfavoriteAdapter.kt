/*
 * Converts the data of the unfavorite mutation, a single required Boolean, between JSON and
 * UnfavoriteMutation.Data.
 */
package app.chat.adapters

import app.chat.operations.UnfavoriteMutation
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object UnfavoriteAdapter : CompositeAdapter<UnfavoriteMutation.Data> {
  private val FIELD_NAMES: List<String> = listOf("unfavorite")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): UnfavoriteMutation.Data {
    var _unfavorite: Boolean? = null
    while(true) {
      // Only index 0, the unfavorite key, is read. Any other result from selectName ends the loop.
      when(reader.selectName(FIELD_NAMES)) {
        0 -> 
          _unfavorite = BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        else -> break
      }
    }
    // If the loop ended before an unfavorite key was read, _unfavorite is still null and !! throws
    // NullPointerException.
    return UnfavoriteMutation.Data(
      unfavorite  = _unfavorite!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: UnfavoriteMutation.Data,
    adapterContext: CompositeAdapterContext
  ) {
    // Only the key and its value are written here. The surrounding object is opened and closed
    // outside this method.
    writer.name("unfavorite")
    BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.unfavorite)
  }
}
