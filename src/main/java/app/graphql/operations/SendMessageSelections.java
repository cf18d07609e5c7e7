/*
 * Describes, as Apollo compiled selections, a sendMessage field that takes a single input argument
 * and returns one non-null Message. The static block builds the Message selection set first and
 * attaches it to the field; getSendMessage returns the result.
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

/** Selections for field: sendMessage
 */
public final class SendMessageSelections {
  @NotNull
  public static final SendMessageSelections INSTANCE = new SendMessageSelections();

  @NotNull
  private static final List<CompiledSelection> messageSelections;

  @NotNull
  private static final List<CompiledSelection> __sendMessage;

  public static final int __version = 8;

  static {
    List<CompiledSelection> list;
    // The returned message selects __typename plus the MessageFields selections inside a fragment
    // restricted to the Message type, the same shape the list fields in this package use per item.
    messageSelections = list = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename",
        CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(),
        new CompiledFragment.Builder("Message", CollectionsKt.listOf("Message"))
            .selections(MessageFields.INSTANCE.getSelections()).build()});
    __sendMessage = CollectionsKt.listOf(new CompiledField.Builder("sendMessage",
        CompiledGraphQL._notNull(MessageObjectType.Companion.getType()))
        .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("input", new CompiledVariable("input"))
            .build())).selections(list).build());
  }

  private SendMessageSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getSendMessage() {
    return __sendMessage;
  }
}
