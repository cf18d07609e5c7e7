package app.chat.adapters

import app.chat.operations.BlockMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the boolean `block` result of [BlockMutation]
 */
public object BlockAdapter : CompositeAdapter<BlockMutation.Data> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("block")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      BlockMutation.Data {
    var block: Boolean? = null
    // The loop stops at the first selectName result other than 0, so only the `block` field is
    // ever kept.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> block = Adapters.BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Throws NullPointerException when `block` never appeared in the response, rather than
    // returning a default.
    return BlockMutation.Data(block!!)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: BlockMutation.Data,
    adapterContext: CompositeAdapterContext,
  ) {
    val block: Boolean = value.block
    // Only a name and value are written, so writer must already be inside an open object.
    writer.name("block")
    Adapters.BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, block)
  }
}
