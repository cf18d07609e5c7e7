/*
 * Maps the GraphQL enum NotificationSetting onto lowercase Kotlin entries whose names equal their
 * wire strings.
 */
package app.schema

import com.apollographql.apollo3.api.EnumType

public enum class NotificationSettingEnum(public val `value`: String) {
	all("all"),
	mentions("mentions"),
	none("none"),
	UNKNOWN__("UNKNOWN__");

	public companion object {
			public val type: EnumType = EnumType(
					"NotificationSetting",
					listOf("all", "mentions", "none"),
			)

			/**
			 * Compares rawValue exactly against each value, so "All" misses all and the call
			 * returns UNKNOWN__.
			 */
			public fun fromValue(rawValue: String): NotificationSettingEnum {
				for (entry in values()) {
					if (entry.value == rawValue) return entry
				}
				return UNKNOWN__
			}
	}
}
