/*
 * Compiled selection for the dismissInvites mutation field: a chat argument read from the $chat
 * variable, and a non-null Boolean result with no sub-fields.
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

public final class DismissInvitesMutation {
  public static final DismissInvitesMutation INSTANCE = new DismissInvitesMutation();

  public static final int version = 8;

  /**
   * Only one argument is passed, and its variable has the same name as the argument, chat.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("dismissInvites", CompiledGraphQL._notNull(BooleanScalar.Companion.getType())).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("chat", new CompiledVariable("chat")).build())).build());

  private DismissInvitesMutation() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
