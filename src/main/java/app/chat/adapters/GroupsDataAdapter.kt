/*
 * Converts the group-list query's result between JSON and ListGroupsQuery.Data, whose groups field
 * is a non-null list. Each element of the JSON array is handed to GroupItemAdapter.
 */
package app.chat.adapters

import app.chat.operations.ListGroupsQuery
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CompositeAdapterContext
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object GroupsDataAdapter : CompositeAdapter<ListGroupsQuery.Data> {
    override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): ListGroupsQuery.Data {
        var groups: List<ListGroupsQuery.Group>? = null
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // list() maps the array element by element, and obj(true) buffers each element so
                // GroupItemAdapter can rewind within it.
                0 -> groups = GroupItemAdapter.obj(true).list().fromJson(reader, adapterContext)
                else -> break@loop
            }
        }
        // A result without the groups key throws here, while an empty array gives an empty list.
        return ListGroupsQuery.Data(groups!!)
    }

    override fun toJson(writer: JsonWriter, value: ListGroupsQuery.Data, adapterContext: CompositeAdapterContext) {
        writer.name("groups")
        GroupItemAdapter.obj(true).list().toJson(writer, value.groups, adapterContext)
    }

    private val RESPONSE_NAMES = listOf("groups")
}
