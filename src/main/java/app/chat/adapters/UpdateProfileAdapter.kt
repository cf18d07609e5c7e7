package app.chat.adapters

import app.chat.operations.UpdateProfileMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the boolean `updateProfile` result of [UpdateProfileMutation]
 */
public object UpdateProfileAdapter : CompositeAdapter<UpdateProfileMutation.Data> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("updateProfile")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      UpdateProfileMutation.Data {
    var updateProfile: Boolean? = null
    // The loop stops at the first selectName result other than 0, so only the `updateProfile`
    // field is ever kept.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> updateProfile = Adapters.BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Throws NullPointerException when `updateProfile` never appeared in the response, rather than
    // returning a default.
    return UpdateProfileMutation.Data(updateProfile!!)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: UpdateProfileMutation.Data,
    adapterContext: CompositeAdapterContext,
  ) {
    val updateProfile: Boolean = value.updateProfile
    // Only a name and value are written, so writer must already be inside an open object.
    writer.name("updateProfile")
    Adapters.BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, updateProfile)
  }
}
