package app.chat.adapters

import app.chat.fragment.ChatFragmentData
import app.chat.fragment.ChatFragmentAdapter
import app.chat.operations.CreateGroupMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the created group of [CreateGroupMutation] with its chat fragment
 */
public object TypedFragmentAdapter : CompositeAdapter<CreateGroupMutation.CreateGroup> {
  /**
   * The names of the properties in the query
   */
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      CreateGroupMutation.CreateGroup {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The first pass keeps only __typename; every other field is left for the fragment pass.
        0 -> typename = Adapters.StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // rewind returns to the start of the object so ChatFragmentAdapter reads the same fields
    // again. This needs the buffered reader from _obj(TypedFragmentAdapter, true).
    @Suppress("NAME_SHADOWING")
    reader.rewind()
    val fChat: ChatFragmentData = ChatFragmentAdapter.fromJson(reader, adapterContext)
    // Throws when the object has no __typename.
    return CreateGroupMutation.CreateGroup(typename!!,fChat)
  }

  public override fun toJson(
    writer: JsonWriter,
    value: CreateGroupMutation.CreateGroup,
    adapterContext: CompositeAdapterContext,
  ) {
    val typename: String = value.__typename
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, CustomScalarAdapters.Empty, typename)
    // The fragment fields are written into the same object, right after __typename.
    ChatFragmentAdapter.toJson(writer, value.fChat, adapterContext)
  }
}
