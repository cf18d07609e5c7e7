/*
 * Converts the data root of DismissInvitesMutation, a single boolean field "dismissInvites",
 * between JSON and DismissInvitesMutation.Data. Reading loops while selectName matches that one
 * name and stops on anything else. Writing emits the name and then the boolean, with no
 * surrounding braces.
 */
package app.chat.adapters

import app.chat.operations.DismissInvitesMutation
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// @formatter:off
object DismissInvitesAdapter : CompositeAdapter<DismissInvitesMutation.Data> {

  private val RESPONSE_NAMES = listOf("dismissInvites")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): DismissInvitesMutation.Data {
    var _dismissInvites: Boolean? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _dismissInvites = BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }

    // The field is required. If the response lacks it, !! throws a NullPointerException rather
    // than filling in a default such as false.
    return DismissInvitesMutation.Data(dismissInvites = _dismissInvites!!)
  }

  override fun toJson(writer: JsonWriter, value: DismissInvitesMutation.Data, adapterContext: CompositeAdapterContext) {
    writer.name("dismissInvites")
    BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.dismissInvites)
  }
}
