/*
 * Compiled selection for a query whose root field, chat, takes an id argument from the $id
 * variable and returns a chat object. The Chat fragment expands that object into the full
 * ChatFields set, which takes in members, their users and devices, and the last message.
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

public final class ChatQuery {
  public static final ChatQuery INSTANCE = new ChatQuery();

  public static final int version = 8;

  /**
   * __typename plus a fragment that matches objects typed Chat. CreateGroupMutation and DmQuery
   * repeat the same two entries.
   */
  private static final List<CompiledSelection> chatSelections =
      CollectionsKt.listOf(new CompiledField.Builder("__typename",
          CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new CompiledFragment.Builder("Chat",
          CollectionsKt.listOf("Chat")).selections(ChatFields.INSTANCE.getSelections()).build());

  /**
   * The chat field type is not wrapped in _notNull, so a null chat is a valid response.
   */
  private static final List<CompiledSelection> selections =
      CollectionsKt.listOf(new CompiledField.Builder("chat",
          ChatObjectType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("id", new CompiledVariable("id")).build())).selections(chatSelections).build());

  private ChatQuery() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
