/*
 * Converts the chat object of GetChatQuery between JSON and GetChatQuery.Chat. Reading takes
 * __typename first, then rewinds the reader so ChatFragmentAdapter parses the same object again
 * for its own fields. Writing emits __typename and lets the fragment adapter append its fields
 * into the same object. Neither direction opens or closes the object itself; callers such as
 * ChatQueryAdapter wrap this adapter with obj(true).
 */
package app.chat.adapters

import app.chat.fragment.ChatFragmentAdapter
import app.chat.operations.GetChatQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// @formatter:off
object ChatDataAdapter : CompositeAdapter<GetChatQuery.Chat> {

  /**
   * Only __typename is matched here, so the loop ends on the first other field.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): GetChatQuery.Chat {
    var _typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Read the same object again for the fragment's fields
    reader.rewind()
    // The rewind works because callers pass a buffered object; without it the fragment would see
    // only the fields left after the loop.
    val fChat = ChatFragmentAdapter.fromJson(reader, adapterContext)

    // If the JSON has no __typename, _typename stays null and !! throws.
    return GetChatQuery.Chat(__typename = _typename!!, fChat = fChat)
  }

  override fun toJson(writer: JsonWriter, value: GetChatQuery.Chat, adapterContext: CompositeAdapterContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    ChatFragmentAdapter.toJson(writer, value.fChat, adapterContext)
  }
}
