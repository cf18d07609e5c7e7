/*
 * Converts the data of LogoutMutation to and from JSON, its one field being "logout", a Boolean
 * that may be null.
 */
package app.chat.adapters

import app.chat.operations.LogoutMutation
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LogoutAdapter : CompositeAdapter<LogoutMutation.Data> {

    // In the context of a selection set, the selection names are:
    private val RESPONSE_NAMES = listOf(
        "logout"
    )

    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): LogoutMutation.Data {
        var logout: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The nullable adapter accepts a JSON null, and the result below uses no !!, so
                // both a null value and a missing "logout" key give logout = null.
                0 -> logout = Adapters.NullableBooleanAdapter.fromJson(reader, CustomScalarAdapters.Empty)
                else -> break
            }
        }
        return LogoutMutation.Data(
            logout = logout
        )
    }

    override fun toJson(writer: JsonWriter, value: LogoutMutation.Data, adapterContext: CompositeAdapterContext) {
        writer.name("logout")
        // A null logout is written as a JSON null rather than being left out.
        Adapters.NullableBooleanAdapter.toJson(writer, CustomScalarAdapters.Empty, value.logout)
    }

}
