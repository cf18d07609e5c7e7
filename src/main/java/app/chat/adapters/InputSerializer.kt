package app.chat.adapters

import app.chat.operations.UpdateGroupMutation
import adapter.ContactInputAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api._obj

/**
 * Writes the `input` variable of [UpdateGroupMutation]
 */
public object InputSerializer {
  public fun writeInput(
    writer: JsonWriter,
    `value`: UpdateGroupMutation,
    customScalarAdapters: CustomScalarAdapters,
    emitDefaultValues: Boolean,
  ) {
    val context: CompositeAdapterContext =
        CompositeAdapterContext.Builder().customScalarAdapters(customScalarAdapters).build()
    val input = value.input
    writer.name("input")
    // This passes the built context, so ContactInputAdapter gets the caller's
    // customScalarAdapters, unlike the scalar serializers.
    _obj(ContactInputAdapter).toJson(writer, input, context)
  }
}
