/*
 * Compiled selection for a mutation whose root field, createGroup, takes one input argument from
 * the $input variable and returns the created chat. That chat is selected through the Chat
 * fragment with the full ChatFields set.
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

public final class CreateGroupMutation {
  public static final CreateGroupMutation INSTANCE = new CreateGroupMutation();

  public static final int version = 8;

  /**
   * Matches the chat selection in ChatQuery and DmQuery, so a newly created group has the same
   * shape as a fetched chat.
   */
  private static final List<CompiledSelection> chatSelections =
      CollectionsKt.listOf(new CompiledField.Builder("__typename",
          CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new CompiledFragment.Builder("Chat",
          CollectionsKt.listOf("Chat")).selections(ChatFields.INSTANCE.getSelections()).build());

  /**
   * createGroup is typed as a nullable chat, so this selection accepts a null result.
   */
  private static final List<CompiledSelection> selections =
      CollectionsKt.listOf(new CompiledField.Builder("createGroup",
          ChatObjectType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("input", new CompiledVariable("input")).build())).selections(chatSelections).build());

  private CreateGroupMutation() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
