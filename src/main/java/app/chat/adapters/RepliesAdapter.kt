/*
 * Converts the data root of ListRepliesQuery, a required list field "replies", between JSON and
 * ListRepliesQuery.Data. Each element goes through ReplyAdapter wrapped as a buffered object
 * inside list(), so every reply can be rewound for its message fragment.
 */
package app.chat.adapters

import app.chat.operations.ListRepliesQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

// @formatter:off
object RepliesAdapter : CompositeAdapter<ListRepliesQuery.Data> {

  private val RESPONSE_NAMES = listOf("replies")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): ListRepliesQuery.Data {
    var _replies: List<ListRepliesQuery.Reply>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // An empty JSON array gives an empty list. A missing "replies" key leaves null, which the
        // !! below turns into an exception.
        0 -> _replies = ReplyAdapter.obj(true).list().fromJson(reader, adapterContext)
        else -> break
      }
    }

    return ListRepliesQuery.Data(replies = _replies!!)
  }

  override fun toJson(writer: JsonWriter, value: ListRepliesQuery.Data, adapterContext: CompositeAdapterContext) {
    writer.name("replies")
    ReplyAdapter.obj(true).list().toJson(writer, value.replies, adapterContext)
  }
}
