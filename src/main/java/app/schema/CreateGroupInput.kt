/*
 * Group-creation input where only name is required; each Optional field may be absent, which
 * differs from sending null.
 */
package app.schema

import com.apollographql.apollo3.api.Optional

public data class CreateGroupInput(
	public val _private: Optional<Boolean?>,
	public val description: Optional<String?>,
	public val image: Optional<String?>,
	public val invites: Optional<List<String?>?>,
	public val name: String,
)
