/*
 * Defines the UpdateGroup GraphQL mutation. It sends an `UpdateGroupInput` as `$input`, and the
 * server answers with one Boolean, which `UpdateGroupAdapter` reads into `Data.updateGroup`.
 * `InputSerializer` writes the variables. `rootField()` takes the mutation-root selections from
 * `UpdateGroupSelections.updateGroup`.
 */
package app.chat.operations

import app.chat.adapters.InputSerializer
import app.chat.adapters.UpdateGroupAdapter
import app.graphql.operations.UpdateGroupSelections
import app.schema.MutationObjectType
import app.schema.UpdateGroupInput
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class UpdateGroupMutation(val input: UpdateGroupInput) : Mutation<UpdateGroupMutation.Data> {
    /**
     * Fixed identifier Apollo can send alongside or in place of the document text, so it has to
     * stay paired with this exact operation.
     */
    override fun id(): String =
        "12dcda703874d66f4f9dc2b8950f7453fa23ef399913a6e96dd1ec20bcc916d6"

    override fun document(): String = operationDocument

    override fun name(): String = "UpdateGroup"

    data class Data(val updateGroup: Boolean) : Mutation.Data

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Writes the variables object. The key written must match $input in the document.
        InputSerializer.writeInput(writer, this, customScalarAdapters, false)
    }

    override fun adapter(): CompositeAdapter<Data> = UpdateGroupAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type,
        )
            .selections(UpdateGroupSelections.INSTANCE.updateGroup)
            .build()

    companion object {
        val operationDocument: String
            get() = "mutation UpdateGroup(\$input: UpdateGroupInput!) { updateGroup(input: \$input) }"
    }
}
