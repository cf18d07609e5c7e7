/*
 * Holds a shared Apollo ObjectType descriptor for the GraphQL type Message.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class MessageObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("Message")
					.build()
			}
	}
