/*
 * Describes, as Apollo compiled selections, a messages field that returns a non-null list of
 * non-null Message objects filtered by chat and search term and paged by count and offset. The
 * static block builds the per-item selection set and then nests it under the field; getMessages
 * returns that prebuilt list.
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

/** Selections for field: messages
 */
public final class MessagesSelections {
  @NotNull
  public static final MessagesSelections INSTANCE = new MessagesSelections();

  @NotNull
  private static final List<CompiledSelection> messageSelections;

  @NotNull
  private static final List<CompiledSelection> __messages;

  public static final int __version = 8;

  static {
    List<CompiledSelection> list;
    // Each item selects __typename together with the MessageFields selections inside a fragment
    // limited to the Message type.
    messageSelections = list = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename",
        CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(),
        new CompiledFragment.Builder("Message", CollectionsKt.listOf("Message"))
            .selections(MessageFields.INSTANCE.getSelections()).build()});
    __messages = CollectionsKt.listOf(new CompiledField.Builder("messages",
        CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(MessageObjectType.Companion.getType()))))
        .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("chat",
            new CompiledVariable("chat")).build(),
            new CompiledArgument.Builder("count", new CompiledVariable("count")).build(),
            new CompiledArgument.Builder("offset", new CompiledVariable("offset")).build(),
            new CompiledArgument.Builder("searchTerm", new CompiledVariable("search")).build()})).selections(list)
        .build());
  }

  private MessagesSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getMessages() {
    // Returns the one shared list created when the class loaded.
    return __messages;
  }
}
