package app.chat.adapters

import app.chat.fragment.MessageAdapter
import app.chat.operations.ListRepliesQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// @formatter:off
object ReplyAdapter : CompositeAdapter<ListRepliesQuery.Reply> {

  /**
   * Converts one reply element of ListRepliesQuery between JSON and ListRepliesQuery.Reply.
   * Reading first pulls __typename, then rewinds and hands the same object to MessageAdapter,
   * which parses the fragment fields. Writing puts __typename first and lets MessageAdapter append
   * its fields into the same object. The rewind depends on RepliesAdapter passing each element as
   * a buffered object.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): ListRepliesQuery.Reply {
    var _typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // Read the same object again for the fragment's fields
    reader.rewind()
    // This must run after the rewind, or MessageAdapter would start where the __typename loop
    // stopped.
    val messageFragment = MessageAdapter.fromJson(reader, adapterContext)

    // A reply without __typename makes !! throw, even if the fragment parsed.
    return ListRepliesQuery.Reply(__typename = _typename!!, fMessage = messageFragment)
  }

  override fun toJson(writer: JsonWriter, value: ListRepliesQuery.Reply, adapterContext: CompositeAdapterContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    MessageAdapter.toJson(writer, value.fMessage, adapterContext)
  }
}
