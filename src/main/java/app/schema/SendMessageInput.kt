/*
 * Message-sending input: chat is required, while attachments, parent and text may each be absent.
 */
package app.schema

import com.apollographql.apollo3.api.Optional

public data class SendMessageInput(
	public val attachments: Optional<List<Attachment>?>,
	public val chat: String,
	public val parent: Optional<String?>,
	public val text: Optional<String?>,
)
