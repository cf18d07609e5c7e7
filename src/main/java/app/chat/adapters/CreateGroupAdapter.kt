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
public object CreateGroupAdapter : CompositeAdapter<CreateGroupMutation.Data> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("createGroup")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      CreateGroupMutation.Data {
    var createGroup: CreateGroupMutation.CreateGroup? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // _nullable turns a JSON null into a null result without calling TypedFragmentAdapter. The
        // true flag buffers the object so that adapter can rewind.
        0 -> createGroup = _nullable(_obj(TypedFragmentAdapter, true)).fromJson(reader,
            adapterContext)
        else -> break
      }
    }
    // There is no !! here, so a missing or null `createGroup` gives Data(null) instead
    // of throwing.
    return CreateGroupMutation.Data(createGroup)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: CreateGroupMutation.Data,
    adapterContext: CompositeAdapterContext,
  ) {
    val createGroup: CreateGroupMutation.CreateGroup? = value.createGroup
    writer.name("createGroup")
    // A null createGroup is written as a JSON null under the same name.
    _nullable(_obj(TypedFragmentAdapter, true)).toJson(writer, createGroup, adapterContext)
  }
}
