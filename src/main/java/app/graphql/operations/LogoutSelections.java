/*
 * Describes, as an Apollo compiled selection, a logout field of nullable Boolean type with no
 * arguments and no sub-selections, which getLogout returns.
 */
package app.graphql.operations;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;

import app.schema.BooleanScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/** Selections for field: logout
 */
public final class LogoutSelections {
  @NotNull
  public static final LogoutSelections INSTANCE = new LogoutSelections();

  @NotNull
  private static final List<CompiledSelection> __logout =
      CollectionsKt.listOf(new CompiledField.Builder("logout", BooleanScalar.Companion.getType()).build());

  public static final int __version = 8;

  private LogoutSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getLogout() {
    return __logout;
  }
}
