/*
 * Describes the LeaveChat mutation, which sends a chat ID through IdSerializer.writeId and reads
 * back only a Boolean, which LeaveAdapter parses into Data.
 */
package app.chat.operations

import app.chat.adapters.IdSerializer
import app.chat.adapters.LeaveAdapter
import app.graphql.operations.LeaveMutation
import app.schema.MutationObjectType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompositeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class LeaveChatMutation(
    val id: String
) : Mutation<LeaveChatMutation.Data> {
    companion object {
        /**
         * No fragments are appended, because leave is selected as a scalar with no sub-selection.
         */
        val document: String
            get() = "mutation LeaveChat(\$id: ID!) { leave(chat: \$id) }"
    }

    override fun id(): String = "9db4a989cee9fcbb879a0d08bfcc65cca5e9a8f301c532ce0655baf6def6d2cb"

    override fun document(): String = document

    override fun name(): String = "LeaveChat"

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = MutationObjectType.type
        )
            .selections(LeaveMutation.INSTANCE.selections)
            .build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = IdSerializer.writeId(writer, this, customScalarAdapters, false)

    override fun adapter(): CompositeAdapter<Data> = LeaveAdapter.obj()

    /**
     * Holds the single scalar result, with no __typename or fragment wrapper, since the field is
     * not an object.
     */
    data class Data(
        val leave: Boolean
    ) : Mutation.Data
}
