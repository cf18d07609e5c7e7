/*
 * Converts the result of the group-deletion mutation between JSON and DeleteGroupMutation.Data,
 * which holds one Boolean under the key deleteGroup. Reading scans the object's keys for that
 * field, and writing emits it alone.
 */
package app.chat.adapters

import app.chat.operations.DeleteGroupMutation
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeleteGroupDataAdapter : CompositeAdapter<DeleteGroupMutation.Data> {
    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): DeleteGroupMutation.Data {
        var deleteGroup: Boolean? = null
        // Keys are read until selectName returns anything other than 0, the index of deleteGroup
        // in RESPONSE_NAMES.
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> deleteGroup = BooleanAdapter.fromJson(reader, customScalarAdapters = CustomScalarAdapters.Empty)
                else -> break@loop
            }
        }
        // Throws a NullPointerException when no deleteGroup value was read, so a result without
        // that key fails.
        return DeleteGroupMutation.Data(deleteGroup!!)
    }

    override fun toJson(writer: JsonWriter, value: DeleteGroupMutation.Data, adapterContext: CompositeAdapterContext) {
        writer.name("deleteGroup")
        BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.deleteGroup)
    }

    private val RESPONSE_NAMES = listOf("deleteGroup")
}
