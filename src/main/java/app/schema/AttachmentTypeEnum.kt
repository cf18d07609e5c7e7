/*
 * Maps the GraphQL enum AttachmentType onto Kotlin entries, each keeping its wire string in value.
 */
package app.schema

import com.apollographql.apollo3.api.EnumType

public enum class AttachmentTypeEnum(public val `value`: String) {
	audio("audio"),
	file("file"),
	image("image"),
	location("location"),
	vcard("vcard"),
	video("video"),
	UNKNOWN__("UNKNOWN__");

	public companion object {
			/**
			 * UNKNOWN__ is left out of the schema list, so it exists only on the Kotlin side.
			 */
			public val type: EnumType = EnumType(
					"AttachmentType",
					listOf("audio", "file", "image", "location", "vcard", "video"),
			)

			/**
			 * Scans entries for an exact, case-sensitive match; an unlisted string such as "gif"
			 * yields UNKNOWN__ rather than throwing.
			 */
			public fun fromValue(rawValue: String): AttachmentTypeEnum {
				for (entry in values()) {
					if (entry.value == rawValue) return entry
				}
				return UNKNOWN__
			}
	}
}
