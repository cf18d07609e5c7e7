/*
 * Declares the custom GraphQL Longitude scalar, carried in Kotlin as a Double.
 */
package app.schema

import com.apollographql.apollo3.api.CustomScalarType

public abstract class LongitudeScalar {
	public companion object {
			public val type: CustomScalarType = CustomScalarType("Longitude", "kotlin.Double")
			}
	}
