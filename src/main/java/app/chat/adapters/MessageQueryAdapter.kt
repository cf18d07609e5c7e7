/*
 * Maps the data root of GetMessageQuery, whose single nullable field "message" is parsed and
 * written with UserDataAdapter. That adapter is wrapped in obj(true) and nullable(), so a JSON
 * null gives a null message and an object is read buffered.
 */
package app.chat.adapters

import app.chat.operations.GetMessageQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

// @formatter:off
object MessageQueryAdapter : CompositeAdapter<GetMessageQuery.Data> {

  private val RESPONSE_NAMES = listOf("message")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): GetMessageQuery.Data {
    var _message: GetMessageQuery.Message? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Missing or null "message" both end as a null _message; no exception is raised for
        // either.
        0 -> _message = UserDataAdapter.obj(true).nullable().fromJson(reader, adapterContext)
        else -> break
      }
    }

    return GetMessageQuery.Data(message = _message)
  }

  override fun toJson(writer: JsonWriter, value: GetMessageQuery.Data, adapterContext: CompositeAdapterContext) {
    writer.name("message")
    UserDataAdapter.obj(true).nullable().toJson(writer, value.message, adapterContext)
  }
}
