/*
 * Maps the GraphQL enum OnlineStatus onto Kotlin entries, keeping each wire string in value.
 */
package app.schema

import com.apollographql.apollo3.api.EnumType

public enum class OnlineStatusEnum(public val `value`: String) {
	Away("Away"),
	DND("DND"),
	Offline("Offline"),
	Online("Online"),
	UNKNOWN__("UNKNOWN__");

	public companion object {
			public val type: EnumType = EnumType(
					"OnlineStatus",
					listOf("Away", "DND", "Offline", "Online"),
			)

			/**
			 * Case-sensitive linear lookup; "dnd" matches nothing and returns UNKNOWN__, whereas
			 * "DND" returns DND.
			 */
			public fun fromValue(rawValue: String): OnlineStatusEnum {
				for (entry in values()) {
					if (entry.value == rawValue) return entry
				}
				return UNKNOWN__
			}
	}
}
