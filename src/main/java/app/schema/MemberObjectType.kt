/*
 * Holds a shared Apollo ObjectType descriptor for the GraphQL type Member.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class MemberObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("Member")
					.build()
			}
	}
