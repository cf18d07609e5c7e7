/*
 * Lists the fields requested for a key bundle object: id, two timestamps, the string fields ik,
 * spk and pks, and the opk string list. It has no nested objects or fragments, so it is the last
 * link in the chain that runs from ChatFields through MemberFields and DeviceFields.
 */
package app.fragments;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;

import app.schema.DateTimeScalar;
import app.schema.IdScalar;
import app.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class KeyBundleFields {
  public static final KeyBundleFields INSTANCE = new KeyBundleFields();

  public static final int version = 8;

  /**
   * Every field is wrapped in _notNull. opk is a non-null list whose elements are also non-null
   * strings, so an empty list is accepted but a null element is not.
   */
  private static final List<CompiledSelection> selections = CollectionsKt.listOf(new
      CompiledField.Builder("__typename", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("id", CompiledGraphQL._notNull(IdScalar.Companion.getType())).build(),
      new CompiledField.Builder("created_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(),
      new CompiledField.Builder("updated_at", CompiledGraphQL._notNull(DateTimeScalar.Companion.getType())).build(),
      new CompiledField.Builder("ik", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("spk", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new
      CompiledField.Builder("pks", CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(),
      new CompiledField.Builder("opk", CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(StringScalar.Companion.getType())))).build());

  private KeyBundleFields() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
