/*
 * Defines the UpdateProfile GraphQL mutation. It sends an `UpdateProfileInput` as `$input` and
 * gets back a single Boolean in `Data.updateProfile`, decoded by `UpdateProfileAdapter`.
 * `InputArgWriter` writes the variables, and `rootField()` takes its selections from
 * `UpdateProfileSelections.updateProfile`.
 */
package app.chat.operations

import app.chat.adapters.InputArgWriter
import app.chat.adapters.UpdateProfileAdapter
import app.graphql.operations.UpdateProfileSelections
import app.schema.MutationObjectType
import app.schema.UpdateProfileInput
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class UpdateProfileMutation(val input: UpdateProfileInput) : Mutation<UpdateProfileMutation.Data> {
    override fun id(): String =
        "a4c8bf9e53a56e951c2164ea4027ed9a5af19dc8c7d041e050b4d96bf8094117"

    override fun document(): String = operationDocument

    override fun name(): String = "UpdateProfile"

    /**
     * Holds the one scalar field the document selects; `updateProfile` has no sub-selection, so
     * there is nothing nested to decode.
     */
    data class Data(val updateProfile: Boolean) : Mutation.Data

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Writes the variables object. The key written must match $input in the document.
        InputArgWriter.write(writer, this, customScalarAdapters, false)
    }

    override fun adapter(): CompositeAdapter<Data> = UpdateProfileAdapter.obj()

    /**
     * Describes the response root as a field named `data` of the Mutation type, the top-level
     * object the selections are matched against.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type,
        )
            .selections(UpdateProfileSelections.INSTANCE.updateProfile)
            .build()

    companion object {
        val operationDocument: String
            get() = "mutation UpdateProfile(\$input: UpdateProfileInput!) { updateProfile(input: \$input) }"
    }
}
