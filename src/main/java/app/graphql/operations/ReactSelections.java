/*
 * Describes, as an Apollo compiled selection, a react field that returns a non-null Boolean and
 * takes id and reaction arguments from operation variables of the same names. The list is built in
 * the field initializer and returned as is by getReact.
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

/** Selections for field: react
 */
public final class ReactSelections {
  @NotNull
  public static final ReactSelections INSTANCE = new ReactSelections();

  @NotNull
  private static final List<CompiledSelection> __react = CollectionsKt.listOf(new CompiledField.Builder("react",
      CompiledGraphQL._notNull(BooleanScalar.Companion.getType()))
      .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("id",
          new CompiledVariable("id")).build(),
          new CompiledArgument.Builder("reaction", new CompiledVariable("reaction")).build()})).build());

  /**
   * A compile-time constant, so other classes that read it embed its value and need recompiling if
   * it changes.
   */
  public static final int __version = 8;

  private ReactSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getReact() {
    return __react;
  }
}
