package app.chat.adapters

import app.chat.operations.CreateGroupMutation
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api._nullable
import com.apollographql.apollo3.api._obj

/**
 * Reads and writes the nullable `createGroup` result of [CreateGroupMutation]
 */
public object CreateGroupAdapter : CompositeAdapter<CreateGroupMutation.CreateGroupData> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("createGroup")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      CreateGroupMutation.CreateGroupData {
    var createGroup: CreateGroupMutation.CreateGroupResult? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // _nullable turns a JSON null into a null result without calling TypedFragmentAdapter. The
        // true flag buffers the object so that adapter can rewind.
        0 -> createGroup = _nullable(_obj(TypedFragmentAdapter, true)).fromJson(reader,
            adapterContext)
        else -> break
      }
    }
    // There is no !! here, so a missing or null `createGroup` gives CreateGroupData(null) instead
    // of throwing.
    return CreateGroupMutation.CreateGroupData(createGroup)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: CreateGroupMutation.CreateGroupData,
    adapterContext: CompositeAdapterContext,
  ) {
    val createGroup: CreateGroupMutation.CreateGroupResult? = value.createGroup
    writer.name("createGroup")
    // A null createGroup is written as a JSON null under the same name.
    _nullable(_obj(TypedFragmentAdapter, true)).toJson(writer, createGroup, adapterContext)
  }
}
