/*
 * Defines the Block GraphQL mutation. It sends one `ID!` variable, `$user`, and the server answers
 * with a single Boolean in `Data.block`. When sending, Apollo reads the document, name and id from
 * this class and writes the variables through `serializeVariables`. It decodes the reply with
 * `BlockAdapter` and describes the root selection with `rootField()`.
 */
package app.chat.operations

import app.chat.adapters.BlockAdapter
import app.chat.adapters.UserSerializer
import app.graphql.operations.BlockUserMutation
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class BlockMutation(val user: String) : Mutation<BlockMutation.Data> {
    override fun id(): String =
        "58d5371bf80c244260d7c88746bd0f85f9aeb5581f4365506935468cd5fd6ab5"

    override fun document(): String = operationDocument

    override fun name(): String = "Block"

    data class Data(val block: Boolean) : Mutation.Data

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Delegates the whole variables object to `UserSerializer` and passes this mutation so the
        // writer can read `user` from it. The key written has to be `user` to match `$user` in the
        // document.
        UserSerializer.writeUser(writer, this, customScalarAdapters, false)
    }

    override fun adapter(): CompositeAdapter<Data> = BlockAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type,
        )
            .selections(BlockUserMutation.INSTANCE.selections)
            .build()

    companion object {
        val operationDocument: String
            get() = "mutation Block(\$user: ID!) { block(user: \$user) }"
    }
}
