/*
 * Builds the compiled selection for a chat member: role, creation time, the chat_id string and the
 * user it points to. The user field nests the DeviceFields selection, which in turn reaches
 * KeyBundleFields, so reading a member also pulls in that user's devices and their key bundles.
 */
package app.fragments;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.schema.DateTimeScalar;
import app.schema.MemberRoleEnum;
import app.schema.StringScalar;
import app.schema.UserObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MemberFields {
  public static final MemberFields INSTANCE = new MemberFields();

  public static final int version = 8;

  /**
   * Sub-selection of the user field below: __typename plus a fragment that matches objects typed
   * User and applies the DeviceFields set.
   */
  private static final List<CompiledSelection> memberSelections =
      CollectionsKt.listOf(new CompiledField.Builder("__typename",
          CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new CompiledFragment.Builder("User",
          CollectionsKt.listOf("User")).selections(DeviceFields.INSTANCE.getSelections()).build());

  /**
   * Every field here is typed non-null, including user, so a member always comes with a user
   * object.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("role", CompiledGraphQL._notNull(MemberRoleEnum.Companion.getType())).build(), new
      CompiledField.Builder("created_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(), new
      CompiledField.Builder("user", CompiledGraphQL._notNull(UserObjectType.Companion.getType())).selections(memberSelections).build(), new
      CompiledField.Builder("chat_id", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build());

  private MemberFields() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
