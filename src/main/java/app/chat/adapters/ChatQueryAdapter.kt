/*
 * Maps the data root of GetChatQuery to and from JSON, where the only field, "chat", may be null.
 * Both directions wrap ChatDataAdapter with obj(true) and nullable(). A JSON null therefore
 * becomes a null chat, and an object is read as a buffered object, which lets ChatDataAdapter
 * rewind it.
 */
package app.chat.adapters

import app.chat.operations.GetChatQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

// @formatter:off
object ChatQueryAdapter : CompositeAdapter<GetChatQuery.Data> {

  private val RESPONSE_NAMES = listOf("chat")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): GetChatQuery.Data {
    var _chat: GetChatQuery.Chat? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // If "chat" never appears, _chat stays null and Data is built with a null chat instead of
        // failing.
        0 -> _chat = ChatDataAdapter.obj(true).nullable().fromJson(reader, adapterContext)
        else -> break
      }
    }

    return GetChatQuery.Data(chat = _chat)
  }

  override fun toJson(writer: JsonWriter, value: GetChatQuery.Data, adapterContext: CompositeAdapterContext) {
    writer.name("chat")
    ChatDataAdapter.obj(true).nullable().toJson(writer, value.chat, adapterContext)
  }
}
