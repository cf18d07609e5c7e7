/*
 * Reads and writes a member's user object by combining its __typename with UserFragment data.
 * readUser first takes __typename, then rewinds the reader so UserFragmentAdapter sees the whole
 * object. writeUser puts __typename and the fragment's output into the same JSON object.
 */
package app.chat.fragment

import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MemberUserAdapter : CompositeAdapter<MemberData.MemberUser> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  fun readUser(reader: JsonReader, adapterContext: CompositeAdapterContext): MemberData.MemberUser {
    var typename: String? = null

    // Only __typename is matched here, and selectName passes over other keys until the object
    // ends.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        else -> break
      }
    }
    // the user fragment reads the same object again from its start
    reader.rewind()
    val userData = UserFragmentAdapter.fromJson(reader, adapterContext)
    return MemberData.MemberUser(
      typename = typename!!,
      userData = userData
    )
  }

  fun writeUser(
    writer: JsonWriter,
    value: MemberData.MemberUser,
    adapterContext: CompositeAdapterContext,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, CustomScalarAdapters.Empty, value.typename)
    // No beginObject is written here, so the fragment's fields join the object that holds
    // __typename. The caller opens and closes that object.
    UserFragmentAdapter.toJson(writer, value.userData, adapterContext)
  }

  override fun fromJson(reader: JsonReader, context: CompositeAdapterContext): MemberData.MemberUser =
    readUser(reader, context)

  override fun toJson(
    writer: JsonWriter,
    value: MemberData.MemberUser,
    context: CompositeAdapterContext,
  ) = writeUser(writer, value, context)
}
