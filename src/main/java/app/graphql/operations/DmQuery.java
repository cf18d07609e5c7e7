/*
 * Compiled selection for a query whose root field, dm, takes a user argument from the $user
 * variable and returns a chat. The Chat fragment expands that chat into the full ChatFields set.
 */
package app.graphql.operations;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.fragments.ChatFields;
import app.schema.ChatObjectType;
import app.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DmQuery {
  public static final DmQuery INSTANCE = new DmQuery();

  public static final int version = 8;

  /**
   * Same __typename-plus-Chat-fragment pattern as ChatQuery, so a chat reached through dm carries
   * every field that ChatFields lists.
   */
  private static final List<CompiledSelection> chatSelections =
      CollectionsKt.listOf(new CompiledField.Builder("__typename",
          CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new CompiledFragment.Builder("Chat",
          CollectionsKt.listOf("Chat")).selections(ChatFields.INSTANCE.getSelections()).build());

  /**
   * The chat type of dm is nullable, so the selection accepts a null dm result.
   */
  private static final List<CompiledSelection> selections =
      CollectionsKt.listOf(new CompiledField.Builder("dm",
          ChatObjectType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("user", new CompiledVariable("user")).build())).selections(chatSelections).build());

  private DmQuery() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
