package app.schema

import com.apollographql.apollo3.api.Optional

/**
 * Every field is Optional and Absent unless given, so only the fields set are sent.
 */
public data class UpdateProfileInput(
	public val displayName: Optional<String?> = Optional.Absent,
	public val image: Optional<String?> = Optional.Absent,
	public val notificationSetting: Optional<NotificationSettingEnum?> = Optional.Absent,
	public val status: Optional<OnlineStatusEnum?> = Optional.Absent,
	public val username: Optional<String?> = Optional.Absent,
)
