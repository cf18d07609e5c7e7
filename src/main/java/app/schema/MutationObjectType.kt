/*
 * Holds a shared Apollo ObjectType descriptor for the root Mutation type.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class MutationObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("Mutation")
					.build()
			}
	}
