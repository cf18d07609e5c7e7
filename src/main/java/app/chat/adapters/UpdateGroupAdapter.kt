package app.chat.adapters

import app.chat.operations.UpdateGroupMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the boolean `updateGroup` result of [UpdateGroupMutation]
 */
public object UpdateGroupAdapter : CompositeAdapter<UpdateGroupMutation.Data> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("updateGroup")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      UpdateGroupMutation.Data {
    var updateGroup: Boolean? = null
    // The loop stops at the first selectName result other than 0, so only the `updateGroup` field
    // is ever kept.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> updateGroup = Adapters.BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Throws NullPointerException when `updateGroup` never appeared in the response, rather than
    // returning a default.
    return UpdateGroupMutation.Data(updateGroup!!)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: UpdateGroupMutation.Data,
    adapterContext: CompositeAdapterContext,
  ) {
    val updateGroup: Boolean = value.updateGroup
    // Only a name and value are written, so writer must already be inside an open object.
    writer.name("updateGroup")
    Adapters.BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, updateGroup)
  }
}
