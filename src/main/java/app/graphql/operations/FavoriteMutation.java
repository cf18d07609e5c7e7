/*
 * Compiled selection for the favorite mutation field, which returns a non-null Boolean and has no
 * nested selection.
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

public final class FavoriteMutation {
  public static final FavoriteMutation INSTANCE = new FavoriteMutation();

  public static final int version = 8;

  /**
   * The argument is named id but is bound to the variable named message, so the operation's
   * variables must supply message, not id. Renaming either side changes what is sent.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("favorite", CompiledGraphQL._notNull(BooleanScalar.Companion.getType())).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("id", new CompiledVariable("message")).build())).build());

  private FavoriteMutation() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
