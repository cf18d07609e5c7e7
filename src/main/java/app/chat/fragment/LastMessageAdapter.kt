/*
 * Reads a chat's last message in two passes over one buffered object. The first pass takes its
 * __typename, and after a rewind MessageAdapter reads the whole object as an FMessage. toJson
 * writes __typename and then lets MessageAdapter add its keys to the same object.
 */
package app.chat.fragment

import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LastMessageAdapter : CompositeAdapter<ChatFragmentData.Last_message> {
  private val FIELD_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      ChatFragmentData.Last_message {
    var _typename: String? = null
    // Only __typename is kept, and the first other key ends the loop. So __typename must come
    // before any other key, or _typename!! below throws.
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> 
          _typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        else -> break
      }
    }
    // The message fragment is read from the same object again
    reader.rewind()
    val fMessage = MessageAdapter.fromJson(reader, adapterContext)
    return ChatFragmentData.Last_message(
      __typename  = _typename!!,
      fMessage = fMessage
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: ChatFragmentData.Last_message,
    adapterContext: CompositeAdapterContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    MessageAdapter.toJson(writer, value.fMessage, adapterContext)
  }
}
