/*
 * Holds a shared Apollo ObjectType descriptor for the root Query type.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class QueryObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("Query")
					.build()
			}
	}
