/*
 * Declares the custom GraphQL Latitude scalar, carried in Kotlin as a Double.
 */
package app.schema

import com.apollographql.apollo3.api.CustomScalarType

public abstract class LatitudeScalar {
	public companion object {
			public val type: CustomScalarType = CustomScalarType("Latitude", "kotlin.Double")
			}
	}
