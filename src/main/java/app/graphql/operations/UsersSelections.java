/*
 * Describes, as Apollo compiled selections, a users field that returns a non-null list of non-null
 * User objects, paged by count and offset arguments bound to same-named variables. The static
 * block builds what each User item selects and then nests it under the field, which getUsers
 * returns.
 */
package app.graphql.operations;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.compat.CompiledGraphQL;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.fragments.DeviceFields;
import app.schema.StringScalar;
import app.schema.UserObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/** Selections for field: users
 */
public final class UsersSelections {
  @NotNull
  public static final UsersSelections INSTANCE = new UsersSelections();

  @NotNull
  private static final List<CompiledSelection> userSelections;

  @NotNull
  private static final List<CompiledSelection> __users;

  public static final int __version = 8;

  static {
    List<CompiledSelection> list;
    // Each item selects __typename plus the selections from DeviceFields, applied through a
    // fragment whose type condition and single possible type are User.
    userSelections = list = CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename",
        CompiledGraphQL._notNull(StringScalar.Companion.getType())).build(),
        new CompiledFragment.Builder("User", CollectionsKt.listOf("User"))
            .selections(DeviceFields.INSTANCE.getSelections()).build()});
    __users = CollectionsKt.listOf(new CompiledField.Builder("users",
        CompiledGraphQL._notNull(CompiledGraphQL._list(CompiledGraphQL._notNull(UserObjectType.Companion.getType()))))
        .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("count",
            new CompiledVariable("count")).build(),
            new CompiledArgument.Builder("offset", new CompiledVariable("offset")).build()})).selections(list)
        .build());
  }

  private UsersSelections() {
  }

  @NotNull
  public final List<CompiledSelection> getUsers() {
    // Returns the same list instance on every call, built once when the class loaded.
    return __users;
  }
}
