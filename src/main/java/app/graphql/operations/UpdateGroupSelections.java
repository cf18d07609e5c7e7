/*
 * Describes, as an Apollo compiled selection, an updateGroup field that returns a non-null Boolean
 * and takes a single input argument bound to the operation variable input. getUpdateGroup returns
 * the list built in the field initializer.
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

/** Selections for field: updateGroup
 */
public final class UpdateGroupSelections {
  @NotNull
  public static final UpdateGroupSelections INSTANCE = new UpdateGroupSelections();

  @NotNull
  private static final List<CompiledSelection> __updateGroup = CollectionsKt.listOf(new CompiledField.Builder("updateGroup",
      CompiledGraphQL._notNull(BooleanScalar.Companion.getType()))
      .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("input", new CompiledVariable("input")).build()))
      .build());

  public static final int __version = 8;

  private UpdateGroupSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getUpdateGroup() {
    return __updateGroup;
  }
}
