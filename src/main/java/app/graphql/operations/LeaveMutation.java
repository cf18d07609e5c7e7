/*
 * Compiled selection for the leave mutation field, which returns a non-null Boolean and has no
 * nested fields.
 */
package app.graphql.operations;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.schema.BooleanScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LeaveMutation {
  public static final LeaveMutation INSTANCE = new LeaveMutation();

  public static final int version = 8;

  /**
   * As in JoinMutation, the chat argument is bound to the variable named id rather than chat, so
   * both operations take the chat identifier under the same variable name.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("leave", CompiledGraphQL._notNull(BooleanScalar.Companion.getType())).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("chat", new CompiledVariable("id")).build())).build());

  private LeaveMutation() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
