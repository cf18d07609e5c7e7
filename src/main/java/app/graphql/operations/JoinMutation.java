/*
 * Compiled selection for the join mutation. It reads a chat argument from the $id variable and
 * returns one member object, which the Member fragment expands into MemberFields.
 */
package app.graphql.operations;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.fragments.MemberFields;
import app.schema.MemberObjectType;
import app.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class JoinMutation {
  public static final JoinMutation INSTANCE = new JoinMutation();

  public static final int version = 8;

  /**
   * Same Member-fragment pattern as InviteManyMutation, so a member returned by join has the same
   * shape as one returned by inviteMany.
   */
  private static final List<CompiledSelection> memberSelections =
      CollectionsKt.listOf(new CompiledField.Builder("__typename",
          CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new CompiledFragment.Builder("Member",
          CollectionsKt.listOf("Member")).selections(MemberFields.INSTANCE.getSelections()).build());

  /**
   * The argument is named chat but bound to the variable id, so callers pass the chat identifier
   * as id. Unlike inviteMany, the result is a single nullable member rather than a list.
   */
  private static final List<CompiledSelection> selections =
      CollectionsKt.listOf(new CompiledField.Builder("join",
          MemberObjectType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("chat", new CompiledVariable("id")).build())).selections(memberSelections).build());

  private JoinMutation() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
