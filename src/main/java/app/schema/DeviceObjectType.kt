/*
 * Holds a shared Apollo ObjectType descriptor for the GraphQL type Device.
 */
package app.schema

import com.apollographql.apollo3.api.ObjectType

public abstract class DeviceObjectType {
	public companion object {
			public val type: ObjectType = ObjectType.Builder("Device")
					.build()
			}
	}
