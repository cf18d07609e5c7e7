/*
 * Group-update input where id is required; every other field is Optional and may be absent rather
 * than null.
 */
package app.schema

import com.apollographql.apollo3.api.Optional

public data class UpdateGroupInput(
	public val _private: Optional<Boolean?>,
	public val description: Optional<String?>,
	public val id: String,
	public val image: Optional<String?>,
	public val name: Optional<String?>,
)
