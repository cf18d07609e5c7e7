/*
 * Describes, as an Apollo compiled selection, an unfavorite field that returns a non-null Boolean
 * and has one argument. getUnfavorite returns the list built in the field initializer.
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

/** Selections for field: unfavorite
 */
public final class UnfavoriteSelections {
  @NotNull
  public static final UnfavoriteSelections INSTANCE = new UnfavoriteSelections();

  @NotNull
  private static final List<CompiledSelection> __unfavorite = CollectionsKt.listOf(new CompiledField.Builder("unfavorite",
      CompiledGraphQL._notNull(BooleanScalar.Companion.getType()))
      .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("id", new CompiledVariable("message")).build()))
      .build());

  public static final int __version = 8;

  private UnfavoriteSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getUnfavorite() {
    return __unfavorite;
  }
}
