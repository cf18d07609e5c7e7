/*
 * Describes, as an Apollo compiled selection, an unblock field that returns a non-null Boolean and
 * takes a user argument bound to the operation variable user. The list is built in the field
 * initializer, so no static block is needed, and getUnblock returns it unchanged.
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

import org.jetbrains.annotations.NotNull;

/** Selections for field: unblock
 */
public final class UnblockSelections {
  @NotNull
  public static final UnblockSelections INSTANCE = new UnblockSelections();

  @NotNull
  private static final List<CompiledSelection> __unblock = CollectionsKt.listOf(new CompiledField.Builder("unblock",
      CompiledGraphQL._notNull(BooleanScalar.Companion.getType()))
      .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("user", new CompiledVariable("user")).build()))
      .build());

  public static final int __version = 8;

  private UnblockSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getUnblock() {
    // Returns the shared one-field list.
    return __unblock;
  }
}
