/*
 * Describes, as Apollo compiled selections, a replies field that returns a non-null list of
 * non-null Message objects for one message, paged by count and offset. The static block builds the
 * per-item selection set and nests it under the field, and getReplies returns the finished list.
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

/** Selections for field: replies
 */
public final class RepliesSelections {
  @NotNull
  public static final RepliesSelections INSTANCE = new RepliesSelections();

  @NotNull
  private static final List<CompiledSelection> messageSelections;

  @NotNull
  private static final List<CompiledSelection> __replies;

  public static final int __version = 8;

  static {
    List<CompiledSelection> list;
    // Each reply selects __typename plus the MessageFields selections in a fragment whose type
    // condition and only possible type are Message.
    messageSelections = list = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename",
        CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(),
        new CompiledFragment.Builder("Message", CollectionsKt.listOf("Message"))
            .selections(MessageFields.INSTANCE.getSelections()).build()});
    __replies = CollectionsKt.listOf(new CompiledField.Builder("replies",
        CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(MessageObjectType.Companion.getType()))))
        .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("count",
            new CompiledVariable("limit")).build(),
            new CompiledArgument.Builder("message", new CompiledVariable("message")).build(),
            new CompiledArgument.Builder("offset", new CompiledVariable("skip")).build()})).selections(list).build());
  }

  private RepliesSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getReplies() {
    // Same list object on every call.
    return __replies;
  }
}
