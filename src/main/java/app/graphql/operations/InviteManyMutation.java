/*
 * Compiled selection for the inviteMany mutation, which takes two arguments, chat and users, from
 * variables of the same names and returns member objects. The Member fragment expands each member
 * into the MemberFields set, and from there into its user, that user's devices and their key
 * bundles.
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

public final class InviteManyMutation {
  public static final InviteManyMutation INSTANCE = new InviteManyMutation();

  public static final int version = 8;

  /**
   * __typename plus a fragment that applies MemberFields only to objects typed Member.
   */
  private static final List<CompiledSelection> memberSelections =
      CollectionsKt.listOf(new CompiledField.Builder("__typename",
          CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new CompiledFragment.Builder("Member",
          CollectionsKt.listOf("Member")).selections(MemberFields.INSTANCE.getSelections()).build());

  /**
   * The result is a non-null list of non-null members, so the response may hold an empty list but
   * neither a null list nor a null entry.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("inviteMany", CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(MemberObjectType.Companion.getType())))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("chat", new CompiledVariable("chat")).build(), new CompiledArgument.Builder("users", new CompiledVariable("users")).build())).selections(memberSelections).build());

  private InviteManyMutation() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
