/*
 * Builds a compiled selection set once at class load. Its scalar fields describe a user profile,
 * such as username, display_name and status, and its devices list nests the KeyBundleFields
 * selection. MemberFields and MessageFields both apply this list to their user field, so a change
 * here alters what every member and every message user carries.
 */
package app.fragments;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.schema.BooleanScalar;
import app.schema.DateTimeScalar;
import app.schema.DeviceObjectType;
import app.schema.IdScalar;
import app.schema.OnlineStatusEnum;
import app.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DeviceFields {
  public static final DeviceFields INSTANCE = new DeviceFields();

  public static final int version = 8;

  /**
   * Applied to each devices element: __typename, then a fragment that matches objects typed Device
   * and requests the KeyBundleFields set. It is kept above selections so it is initialized first.
   */
  private static final List<CompiledSelection> userSelections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledFragment.Builder("Device", CollectionsKt.listOf("Device")).selections(KeyBundleFields.INSTANCE.getSelections()).build());

  /**
   * username, status and the three timestamps are non-null, while display_name, description, image
   * and is_bot may be null. devices is a non-null list with non-null entries.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("id", CompiledGraphQL._notNull(IdScalar.Companion.getType())).build(),
      new CompiledField.Builder("updated_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(), new
      CompiledField.Builder("created_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(), new
      CompiledField.Builder("last_seen", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(), new
      CompiledField.Builder("username", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("display_name", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("description", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("image", StringScalar.Companion.getType()).build(), new
      CompiledField.Builder("is_bot", BooleanScalar.Companion.getType()).build(), new
      CompiledField.Builder("status", CompiledGraphQL._notNull(OnlineStatusEnum.Companion.getType())).build(), new
      CompiledField.Builder("devices", CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(DeviceObjectType.Companion.getType())))).selections(userSelections).build());

  private DeviceFields() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
