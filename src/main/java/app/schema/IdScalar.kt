/*
 * Declares the GraphQL ID scalar, represented in Kotlin as a plain String.
 */
package app.schema

import com.apollographql.apollo3.api.CustomScalarType

public abstract class IdScalar {
	public companion object {
			public val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
			}
	}
