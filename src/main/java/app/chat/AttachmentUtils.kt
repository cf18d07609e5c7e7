/*
 * Extension functions turn a chat attachment into a parsed contact card or a location, returning
 * null when the attachment's type doesn't match. A contact card is rendered as Markdown: a name
 * line followed by tel: and mailto: links.
 */
package app.chat

import app.chat.fragment.FMessage as MessageFragment
import app.schema.AttachmentTypeEnum
import ezvcard.Ezvcard
import ezvcard.VCard

/**
 * Parses the data field as vCard text and keeps only the first card it holds.
 */
fun MessageFragment.Attachment.toVCard() = if (type == AttachmentTypeEnum.vcard) {
    Ezvcard.parse(data).first()
} else { null }

fun VCard.toMarkdown() = buildString {
    append("${formattedName?.value.orEmpty()}\n")
    // Each phone becomes a link labelled with its first type when present, e.g. "[work:
    // 123](tel:123)".
    append(telephoneNumbers?.map { tel -> buildString { append("[${tel.types.firstOrNull()?.let { type -> "${type.value}: " } ?: ""}${tel.text}](tel:${tel.text})\n") } }?.joinToString("") ?: "")
    append(emails?.map { email -> buildString {
        append("[${email.types.firstOrNull()?.let { type -> "${type.value}: " } ?: ""}${email.value}]"); append("(mailto:${email.value})\n") } }?.joinToString("")
        ?: "")

}

fun MessageFragment.Attachment.toLocation() = if (type == AttachmentTypeEnum.location) {
    Location(latitude, longitude, address)
} else { null }
