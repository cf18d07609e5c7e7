/*
 * Declares the GraphQL DateTime scalar, mapped to kotlinx.datetime.Instant in Kotlin.
 */
package app.schema

import com.apollographql.apollo3.api.CustomScalarType

public abstract class DateTimeScalar {
	public companion object {
			public val type: CustomScalarType = CustomScalarType("DateTime", "kotlinx.datetime.Instant")
			}
	}
