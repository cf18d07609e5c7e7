/*
 * Holds a shared Apollo ObjectType descriptor for the GraphQL type Mention.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class MentionObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("Mention")
					.build()
			}
	}
