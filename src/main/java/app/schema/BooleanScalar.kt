/*
 * Declares the GraphQL Boolean scalar as a custom scalar backed by kotlin.Boolean.
 */
package app.schema

import com.apollographql.apollo3.api.CustomScalarType

public abstract class BooleanScalar {
	public companion object {
			public val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
			}
	}
