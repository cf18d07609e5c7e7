/*
 * Maps the GraphQL enum MemberRole onto Kotlin entries, covering both membership ranks and invite
 * or removal states.
 */
package app.schema

import com.apollographql.apollo3.api.EnumType

public enum class MemberRoleEnum(public val `value`: String) {
	Admin("Admin"),
	Invited("Invited"),
	Kicked("Kicked"),
	Member("Member"),
	Owner("Owner"),
	RejectedInvite("RejectedInvite"),
	UNKNOWN__("UNKNOWN__");

	public companion object {
			/**
			 * The schema list names six roles; UNKNOWN__ is absent because it is only a local
			 * fallback.
			 */
			public val type: EnumType = EnumType(
					"MemberRole",
					listOf("Admin", "Invited", "Kicked", "Member", "Owner", "RejectedInvite"),
			)

			/**
			 * Walks entries in declaration order and returns the first exact match; "Moderator"
			 * matches none and becomes UNKNOWN__.
			 */
			public fun fromValue(rawValue: String): MemberRoleEnum {
				for (entry in values()) {
					if (entry.value == rawValue) return entry
				}
				return UNKNOWN__
			}
	}
}
