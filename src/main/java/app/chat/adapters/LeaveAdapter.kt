package app.chat.adapters

import app.chat.operations.LeaveChatMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the boolean `leave` result of [LeaveChatMutation]
 */
public object LeaveAdapter : CompositeAdapter<LeaveChatMutation.Data> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("leave")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      LeaveChatMutation.Data {
    var leave: Boolean? = null
    // The loop stops at the first selectName result other than 0, so only the `leave` field is
    // ever kept.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> leave = Adapters.BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Throws NullPointerException when `leave` never appeared in the response, rather than
    // returning a default.
    return LeaveChatMutation.Data(leave!!)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: LeaveChatMutation.Data,
    adapterContext: CompositeAdapterContext,
  ) {
    val leave: Boolean = value.leave
    // Only a name and value are written, so writer must already be inside an open object.
    writer.name("leave")
    Adapters.BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, leave)
  }
}
