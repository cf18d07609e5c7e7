/*
 * Converts the data of ReactMutation to and from JSON, its one field "react" being a Boolean that
 * must be present.
 */
package app.chat.adapters

import app.chat.operations.ReactMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReactAdapter : CompositeAdapter<ReactMutation.Data> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "react"
    )

    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): ReactMutation.Data {
        var react: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // BooleanAdapter is the non-nullable Boolean adapter, unlike the nullable one used
                // in LogoutAdapter.
                0 -> react = Adapters.BooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
                else -> break
            }
        }
        // If "react" never appeared, react stays null and !! throws NullPointerException, so a
        // reply without the field fails to parse.
        return ReactMutation.Data(
            react = react!!
        )
    }

    override fun toJson(writer: JsonWriter, value: ReactMutation.Data, adapterContext: CompositeAdapterContext) {
        writer.name("react")
        Adapters.BooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.react)
    }
}
