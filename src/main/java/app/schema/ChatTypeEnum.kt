/*
 * Maps the GraphQL enum ChatType onto Kotlin entries, each holding the exact string used on the
 * wire.
 */
package app.schema

import com.apollographql.apollo3.api.EnumType

public enum class ChatTypeEnum(public val `value`: String) {
	Conversation("Conversation"),
	DirectMessage("DirectMessage"),
	Group("Group"),
	Thread("Thread"),
	UNKNOWN__("UNKNOWN__");

	public companion object {
			public val type: EnumType = EnumType(
					"ChatType",
					listOf("Conversation", "DirectMessage", "Group", "Thread"),
			)

			/**
			 * Matching is case-sensitive: "group" finds no entry and falls through to UNKNOWN__,
			 * while "Group" returns Group.
			 */
			public fun fromValue(rawValue: String): ChatTypeEnum {
				for (entry in values()) {
					if (entry.value == rawValue) return entry
				}
				return UNKNOWN__
			}
	}
}
