/*
 * Writes a SendMessageInput as the fields of a JSON input object, and reading one back throws
 * IllegalStateException. The chat field is written on every call, while attachments, parent and
 * text are written only when Optional.Present. Each attachment is serialized through
 * AttachmentInputAdapter, so any change to attachment keys also changes this output.
 */
package adapter

import app.schema.SendMessageInput
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

public object MessageInputAdapter : CompositeAdapter<SendMessageInput> {
  public override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): SendMessageInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    value: SendMessageInput,
    adapterContext: CompositeAdapterContext
  ) {
    if (value.attachments is Optional.Present) {
        writer.name("attachments")
    // The wrapping makes each Attachment a JSON object, the list an array and Present(null) a
    // null. adapterContext is passed on, not CustomScalarAdapters.Empty, because this composite
    // chain takes the context. For example, Present(listOf(a, b)) writes "attachments": [{...},
    // {...}].
    AttachmentInputAdapter.obj().list().nullable().present().toJson(writer, value.attachments as Optional.Present, adapterContext)
        }
    // chat is required by its type, so its key is written on every call.
    writer.name("chat")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.chat)
    if (value.parent is Optional.Present) {
        writer.name("parent")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.parent as Optional.Present)
        }
    if (value.text is Optional.Present) {
        writer.name("text")
    NullableStringAdapter.present().toJson(writer, CustomScalarAdapters.Empty, value.text as Optional.Present)
        }
  }
}
