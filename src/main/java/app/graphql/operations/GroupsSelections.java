/*
 * Describes, as Apollo compiled selections, a groups field that returns a non-null list of
 * non-null Chat objects, paged by count and offset arguments. The static block first builds what
 * each Chat item selects and then attaches it to the field, which getGroups returns unchanged.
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

import org.jetbrains.annotations.NotNull;

/** Selections for field: groups
 */
public final class GroupsSelections {
  @NotNull
  public static final GroupsSelections INSTANCE = new GroupsSelections();

  @NotNull
  private static final List<CompiledSelection> chatSelections;

  @NotNull
  private static final List<CompiledSelection> __groups;

  public static final int __version = 8;

  static {
    List<CompiledSelection> list;
    // Each item selects __typename plus the ChatFields selections through a fragment whose type
    // condition and single possible type are Chat.
    chatSelections = list = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename",
        CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(),
        new CompiledFragment.Builder("Chat", CollectionsKt.listOf("Chat"))
            .selections(ChatFields.INSTANCE.getSelections()).build()});
    __groups = CollectionsKt.listOf(new CompiledField.Builder("groups",
        CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(ChatObjectType.Companion.getType()))))
        .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("count",
            new CompiledVariable("count")).build(),
            new CompiledArgument.Builder("offset", new CompiledVariable("offset")).build()})).selections(list)
        .build());
  }

  private GroupsSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getGroups() {
    // Returns the shared list built at class load.
    return __groups;
  }
}
