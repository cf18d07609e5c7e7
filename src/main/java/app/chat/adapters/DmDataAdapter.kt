/*
 * Converts the DM mutation's result between JSON and DMMutation.Data, whose only field dm may be
 * null. The object found under dm is passed to DmItemAdapter, wrapped so it is buffered and can be
 * null.
 */
package app.chat.adapters

import app.chat.operations.DMMutation
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DmDataAdapter : CompositeAdapter<DMMutation.Data> {
    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): DMMutation.Data {
        var dm: DMMutation.Dm? = null
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the dm object so DmItemAdapter can rewind within it, and
                // nullable() turns a JSON null into a null dm.
                0 -> dm = DmItemAdapter.obj(true).nullable().fromJson(reader, adapterContext)
                else -> break@loop
            }
        }
        // A missing dm key leaves dm null here, rather than failing as the Boolean and list
        // results do.
        return DMMutation.Data(dm)
    }

    override fun toJson(writer: JsonWriter, value: DMMutation.Data, adapterContext: CompositeAdapterContext) {
        writer.name("dm")
        DmItemAdapter.obj(true).nullable().toJson(writer, value.dm, adapterContext)
    }

    private val RESPONSE_NAMES = listOf("dm")
}
