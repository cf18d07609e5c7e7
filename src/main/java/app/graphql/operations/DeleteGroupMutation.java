/*
 * Compiled selection for a mutation with one root field, deleteGroup. It takes an id argument from
 * the $id variable and returns a non-null Boolean, so there is no nested selection.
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

public final class DeleteGroupMutation {
  public static final DeleteGroupMutation INSTANCE = new DeleteGroupMutation();

  public static final int version = 8;

  /**
   * Because the result type is wrapped in _notNull, a null value for deleteGroup does not fit this
   * selection.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("deleteGroup", CompiledGraphQL._notNull(BooleanScalar.Companion.getType())).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("id", new CompiledVariable("id")).build())).build());

  private DeleteGroupMutation() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
