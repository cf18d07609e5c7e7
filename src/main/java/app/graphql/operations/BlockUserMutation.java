/*
 * Holds the compiled selection for a mutation whose single root field, block, takes a user
 * argument bound to the $user variable and returns a non-null Boolean. Because the result is a
 * scalar, there are no nested selections.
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

public final class BlockUserMutation {
  public static final BlockUserMutation INSTANCE = new BlockUserMutation();

  public static final int version = 8;

  /**
   * The argument is filled at execution time from the operation variable that has the same name,
   * user.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("block", CompiledGraphQL._notNull(BooleanScalar.Companion.getType())).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("user", new CompiledVariable("user")).build())).build());

  private BlockUserMutation() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
