/*
 * Declares the GraphQL String scalar, represented in Kotlin as kotlin.String.
 */
package app.schema

import com.apollographql.apollo3.api.CustomScalarType

public abstract class StringScalar {
	public companion object {
			public val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
			}
	}
