/*
 * Holds a shared Apollo ObjectType descriptor for the GraphQL type User.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class UserObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("User")
					.build()
			}
	}
