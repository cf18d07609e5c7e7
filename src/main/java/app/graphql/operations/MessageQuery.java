/*
 * Compiled selection for the message query. Its one root field takes an id argument from the $id
 * variable and returns a message, which the Message fragment expands into the full MessageFields
 * set with its user, attachments and mentions.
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

public final class MessageQuery {
  public static final MessageQuery INSTANCE = new MessageQuery();

  public static final int version = 8;

  /**
   * __typename plus a fragment that matches objects typed Message. ChatFields uses the same
   * pattern for last_message, so both carry the same message fields.
   */
  private static final List<CompiledSelection> messageSelections =
      CollectionsKt.listOf(new CompiledField.Builder("__typename",
          CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(), new CompiledFragment.Builder("Message",
          CollectionsKt.listOf("Message")).selections(MessageFields.INSTANCE.getSelections()).build());

  /**
   * The message field type is nullable, so this selection accepts a null result.
   */
  private static final List<CompiledSelection> selections =
      CollectionsKt.listOf(new CompiledField.Builder("message",
          MessageObjectType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("id", new CompiledVariable("id")).build())).selections(messageSelections).build());

  private MessageQuery() {
  }

  public final List<CompiledSelection> getSelections() {
    return selections;
  }
}
