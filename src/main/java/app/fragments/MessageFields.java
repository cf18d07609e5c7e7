/*
 * Describes the compiled selection for a message: ids, timestamps, optional text and system type,
 * the parent_id and reply_count fields, a reactions string and three nested objects. The user
 * field reuses DeviceFields through a User fragment. Attachments and mentions instead use field
 * lists defined here that carry neither __typename nor a fragment. ChatFields applies this whole
 * list to a chat's last_message, and MessageQuery applies it to a single message.
 */
package app.fragments;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.schema.AttachmentObjectType;
import app.schema.AttachmentTypeEnum;
import app.schema.DateTimeScalar;
import app.schema.IdScalar;
import app.schema.IntScalar;
import app.schema.LatitudeScalar;
import app.schema.LongitudeScalar;
import app.schema.MentionObjectType;
import app.schema.StringScalar;
import app.schema.SystemMessageTypeEnum;
import app.schema.UserObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MessageFields {
  public static final MessageFields INSTANCE = new MessageFields();

  public static final int version = 8;

  /**
   * Sub-selection of the user field: __typename and a fragment that matches objects typed User and
   * applies DeviceFields. It is declared before selections, which reads it during static
   * initialization.
   */
  private static final List<CompiledSelection> memberSelections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledFragment.Builder("User", CollectionsKt.listOf("User")).selections(DeviceFields.INSTANCE.getSelections()).build());

  /**
   * Fields for each attachment. Only id, type and url are non-null. data, mime, width, height,
   * duration, address and the latitude and longitude custom scalars may each be null, so code that
   * reads an attachment has to allow for any of them to be missing.
   */
  private static final List<CompiledSelection> attachmentSelections = CollectionsKt.listOf(new
      CompiledField.Builder("id", CompiledGraphQL._notNull(IdScalar.Companion.getType())).build(), new
      CompiledField.Builder("type", CompiledGraphQL._notNull(AttachmentTypeEnum.Companion.getType())).build(), new
      CompiledField.Builder("url", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("data", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("mime", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("width", IntScalar.Companion.getType()).build(), new
      CompiledField.Builder("height", IntScalar.Companion.getType()).build(), new
      CompiledField.Builder("duration", IntScalar.Companion.getType()).build(), new
      CompiledField.Builder("address", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("latitude", LatitudeScalar.Companion.getType()).build(), new
      CompiledField.Builder("longitude", LongitudeScalar.Companion.getType()).build());

  /**
   * Each mention carries a user_id, a username and an integer offset, all of them non-null.
   */
  private static final List<CompiledSelection> mentionSelections = CollectionsKt.listOf(new
      CompiledField.Builder("user_id", CompiledGraphQL._notNull(IdScalar.Companion.getType())).build(), new
      CompiledField.Builder("username", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("offset", CompiledGraphQL._notNull(IntScalar.Companion.getType())).build());

  /**
   * attachments and mentions are nullable lists of non-null objects, so a message may have no
   * list, an empty list, or entries that are never null. system is a nullable enum. user is
   * non-null, so the user object is always present.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("id", CompiledGraphQL._notNull(IdScalar.Companion.getType())).build(),
      new CompiledField.Builder("system", SystemMessageTypeEnum.Companion.getType()).build(), new
      CompiledField.Builder("created_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(), new
      CompiledField.Builder("updated_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(), new
      CompiledField.Builder("text", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("parent_id", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("reply_count", CompiledGraphQL._notNull(IntScalar.Companion.getType())).build(), new
      CompiledField.Builder("reactions", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("chat_id", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("user", CompiledGraphQL._notNull(UserObjectType.Companion.getType())).selections(memberSelections).build(), new
      CompiledField.Builder("attachments", CompiledGraphQL._list(CompiledGraphQL._notNull(AttachmentObjectType.Companion.getType()))).selections(attachmentSelections).build(), new
      CompiledField.Builder("mentions", CompiledGraphQL._list(CompiledGraphQL._notNull(MentionObjectType.Companion.getType()))).selections(mentionSelections).build());

  private MessageFields() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
