/*
 * Declares the GraphQL Int scalar, represented in Kotlin as kotlin.Int.
 */
package app.schema

import com.apollographql.apollo3.api.CustomScalarType

public abstract class IntScalar {
	public companion object {
			public val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
			}
	}
