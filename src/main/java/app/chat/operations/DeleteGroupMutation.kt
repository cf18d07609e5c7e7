/*
 * Describes the DeleteGroup GraphQL mutation for Apollo: the document text, its name, how its one
 * id variable is written and how the response is read. A client has serializeVariables write id
 * into the request and sends document(). The reply is decoded through adapter() into Data, whose
 * single field holds the server's Boolean result.
 */
package app.chat.operations

import app.chat.adapters.DeleteGroupDataAdapter
import app.chat.adapters.GroupIdArgWriter
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class DeleteGroupMutation(
    val id: String
) : Mutation<DeleteGroupMutation.Data> {
    companion object {
        /**
         * deleteGroup selects no sub-fields, so this document needs no fragments and the result is
         * a bare Boolean.
         */
        val document: String
            get() = "mutation DeleteGroup(\$id: ID!) { deleteGroup(id: \$id) }"
    }

    override fun id(): String = "fce411f0b11f5883b4867eca7e97db733e77f85ddad9d6db2b1aa8fd4a44993c"

    override fun document(): String = document

    override fun name(): String = "DeleteGroup"

    /**
     * The selections come from the object of the same simple name in app.graphql.operations. It is
     * written out in full because inside this file DeleteGroupMutation names this class.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type
        )
            .selections(app.graphql.operations.DeleteGroupMutation.INSTANCE.selections)
            .build()

    /**
     * Variables are written by GroupIdArgWriter with false as its last flag, and the reply is read
     * by DeleteGroupDataAdapter wrapped with obj().
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = GroupIdArgWriter.write(writer, this, customScalarAdapters, false)

    override fun adapter(): CompositeAdapter<Data> = DeleteGroupDataAdapter.obj()

    /**
     * A non-null Boolean, so callers need no null check.
     */
    data class Data(
        val deleteGroup: Boolean
    ) : Mutation.Data
}
