/*
 * Holds a shared Apollo ObjectType descriptor for the GraphQL type Chat.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class ChatObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("Chat")
					.build()
			}
	}
