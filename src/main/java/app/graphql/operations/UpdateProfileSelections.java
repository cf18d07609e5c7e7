/*
 * Describes, as an Apollo compiled selection, an updateProfile field that returns a non-null
 * Boolean and takes one input argument bound to the operation variable input. The list is built
 * once in the field initializer and getUpdateProfile returns that same object.
 */
package app.graphql.operations;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.schema.BooleanScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/** Selections for field: updateProfile
 */
public final class UpdateProfileSelections {
  @NotNull
  public static final UpdateProfileSelections INSTANCE = new UpdateProfileSelections();

  @NotNull
  private static final List<CompiledSelection> __updateProfile = CollectionsKt.listOf(new CompiledField.Builder("updateProfile",
      CompiledGraphQL._notNull(BooleanScalar.Companion.getType()))
      .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("input", new CompiledVariable("input")).build()))
      .build());

  /**
   * Compile-time constant that other classes inline when they compile against it.
   */
  public static final int __version = 8;

  private UpdateProfileSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getUpdateProfile() {
    return __updateProfile;
  }
}
