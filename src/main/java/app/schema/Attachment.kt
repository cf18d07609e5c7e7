package app.schema

import com.apollographql.apollo3.api.Optional

/**
 * The attachment input (AttachmentInput on the server). id, type and url are required; the rest
 * are Absent unless given.
 */
public data class Attachment(
	public val id: String,
	public val type: AttachmentTypeEnum,
	public val url: String,
	public val address: Optional<String?> = Optional.Absent,
	public val `data`: Optional<String?> = Optional.Absent,
	public val mime: Optional<String?> = Optional.Absent,
	public val duration: Optional<Int?> = Optional.Absent,
	public val height: Optional<Int?> = Optional.Absent,
	public val width: Optional<Int?> = Optional.Absent,
	public val latitude: Optional<Double?> = Optional.Absent,
	public val longitude: Optional<Double?> = Optional.Absent,
)
