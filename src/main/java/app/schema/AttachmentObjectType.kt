/*
 * Holds a shared Apollo ObjectType descriptor for the GraphQL type Attachment.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class AttachmentObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("Attachment")
					.build()
			}
	}
