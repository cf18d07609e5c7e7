/*
 * Holds the fixed selection set for a chat object as Apollo compiled selections, which record each
 * requested field and its GraphQL type. The nested members and last_message fields reuse the lists
 * of MemberFields and MessageFields through fragments with a type condition, so any change there
 * also changes every chat selection. All lists are built once when the class initializes and are
 * then only read through getSelections on INSTANCE.
 */
package app.fragments;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.schema.BooleanScalar;
import app.schema.ChatTypeEnum;
import app.schema.DateTimeScalar;
import app.schema.IdScalar;
import app.schema.IntScalar;
import app.schema.MemberObjectType;
import app.schema.MessageObjectType;
import app.schema.NotificationSettingEnum;
import app.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChatFields {
  /**
   * Single shared instance. The private constructor keeps it the only one, and it has no state of
   * its own because every list is static.
   */
  public static final ChatFields INSTANCE = new ChatFields();

  public static final int version = 8;

  /**
   * Sub-selection for each element of members: __typename plus a fragment that applies only to
   * objects typed Member and pulls in MemberFields. It sits above selections because a static
   * initializer can't read a later static field by its simple name.
   */
  private static final List<CompiledSelection> memberSelections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledFragment.Builder("Member", CollectionsKt.listOf("Member")).selections(MemberFields.INSTANCE.getSelections()).build());

  /**
   * Same pattern for last_message, which hands objects typed Message to MessageFields.
   */
  private static final List<CompiledSelection> messageSelections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledFragment.Builder("Message", CollectionsKt.listOf("Message")).selections(MessageFields.INSTANCE.getSelections()).build());

  /**
   * Types wrapped in _notNull must come back non-null, while name, description, image,
   * last_message and notification_setting may be null. members is a non-null list of non-null
   * Member objects, so an empty list is valid but a null entry is not.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("id", CompiledGraphQL._notNull(IdScalar.Companion.getType())).build(),
      new CompiledField.Builder("kind", CompiledGraphQL._notNull(ChatTypeEnum.Companion.getType())).build(), new
      CompiledField.Builder("created_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(),
      new CompiledField.Builder("updated_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(),
      new CompiledField.Builder("name", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("description", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("image", StringScalar.Companion.getType()).build(),
      new CompiledField.Builder("_private", CompiledGraphQL._notNull(BooleanScalar.Companion.getType())).build(), new
      CompiledField.Builder("encrypted", CompiledGraphQL._notNull(BooleanScalar.Companion.getType())).build(), new
      CompiledField.Builder("unread_count", CompiledGraphQL._notNull(IntScalar.Companion.getType())).build(), new
      CompiledField.Builder("members", CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(MemberObjectType.Companion.getType())))).selections(memberSelections).build(), new
      CompiledField.Builder("last_message", MessageObjectType.Companion.getType()).selections(messageSelections).build(), new
      CompiledField.Builder("notification_setting", NotificationSettingEnum.Companion.getType()).build());

  private ChatFields() {
  }

  /**
   * Returns the same list instance on every call, so all callers share it.
   */
  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
