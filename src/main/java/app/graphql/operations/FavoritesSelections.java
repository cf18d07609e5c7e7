/*
 * Describes, as Apollo compiled selections, a favorites field that returns a non-null list of
 * non-null Message objects and takes count and offset arguments. The static block builds the
 * per-item selection set first and then nests it under that field, so getFavorites only returns a
 * list that already exists.
 */
package app.graphql.operations;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.fragments.MessageFields;
import app.schema.MessageObjectType;
import app.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/** Selections for field: favorites
 */
public final class FavoritesSelections {
  @NotNull
  public static final FavoritesSelections INSTANCE = new FavoritesSelections();

  @NotNull
  private static final List<CompiledSelection> messageSelections;

  @NotNull
  private static final List<CompiledSelection> __favorites;

  public static final int __version = 8;

  static {
    List<CompiledSelection> list;
    // Every item selects __typename next to the MessageFields selections, which sit in a fragment
    // whose type condition and only possible type are both Message.
    messageSelections = list = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename",
        CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(),
        new CompiledFragment.Builder("Message", CollectionsKt.listOf("Message"))
            .selections(MessageFields.INSTANCE.getSelections()).build()});
    __favorites = CollectionsKt.listOf(new CompiledField.Builder("favorites",
        CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(MessageObjectType.Companion.getType()))))
        .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("count",
            new CompiledVariable("count")).build(),
            new CompiledArgument.Builder("offset", new CompiledVariable("offset")).build()})).selections(list)
        .build());
  }

  private FavoritesSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getFavorites() {
    // Each call returns the same one-element list built at class load, so all callers share it.
    return __favorites;
  }
}
