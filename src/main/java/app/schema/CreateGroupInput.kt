package app.schema

import com.apollographql.apollo3.api.Optional

/**
 * name is the only non-Optional field, so every group creation must supply it.
 */
public data class CreateGroupInput(
	public val _private: Optional<*>,
	public val description: Optional<*>,
	public val image: Optional<*>,
	public val invites: Optional<*>,
	public val name: String,
)
