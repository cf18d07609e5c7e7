/*
 * Maps the GraphQL enum SystemMessageType onto Kotlin entries, each carrying its wire string.
 */
package app.schema

import com.apollographql.apollo3.api.EnumType

public enum class SystemMessageTypeEnum(public val `value`: String) {
	Default("Default"),
	UserJoined("UserJoined"),
	UserLeft("UserLeft"),
	UNKNOWN__("UNKNOWN__");

	public companion object {
			public val type: EnumType = EnumType(
					"SystemMessageType",
					listOf("Default", "UserJoined", "UserLeft"),
			)

			/**
			 * Returns the entry whose value equals rawValue exactly; an unlisted kind such as
			 * "UserKicked" yields UNKNOWN__.
			 */
			public fun fromValue(rawValue: String): SystemMessageTypeEnum {
				for (entry in values()) {
					if (entry.value == rawValue) return entry
				}
				return UNKNOWN__
			}
	}
}
