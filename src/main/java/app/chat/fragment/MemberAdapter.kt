/*
 * Reads one chat member in two passes over one buffered object. The first pass takes its
 * __typename, and after a rewind MemberDataAdapter.readMember reads the whole object as
 * MemberData. toJson writes __typename and then lets MemberDataAdapter.writeMember add its keys to
 * the same object.
 */
package app.chat.fragment

import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object MemberAdapter : CompositeAdapter<ChatFragmentData.Member> {
  private val FIELD_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext):
      ChatFragmentData.Member {
    var _typename: String? = null
    // The first key other than __typename ends the loop, so __typename must come before it or
    // _typename!! below throws NullPointerException.
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> 
          _typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)

        else -> break
      }
    }
    // The member fragment is read from the same object again
    reader.rewind()
    val fMember = MemberDataAdapter.readMember(reader, adapterContext)
    return ChatFragmentData.Member(
      __typename  = _typename!!,
      fMember = fMember
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: ChatFragmentData.Member,
    adapterContext: CompositeAdapterContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.__typename)
    // writeMember writes into the object that already holds __typename. The braces come from the
    // caller, such as the obj(true) wrapper in ChatFragmentAdapter.
    MemberDataAdapter.writeMember(writer, value.fMember, adapterContext)
  }
}
