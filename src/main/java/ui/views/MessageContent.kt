/*
 * Draws one chat message as a rounded bubble whose background depends on whether the sender is the
 * current user. Attachments, when present, come first in a wrapping row, each drawn according to
 * its type. The message's encryptedText is then always rendered as markdown beneath them. Sizes,
 * radius, padding and colors are read from AppTheme.bubbleStyle, so changing that state restyles
 * every bubble.
 */
package ui.views

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.Message
import app.chat.toLocation
import app.chat.toMarkdown
import app.chat.toVCard
import app.fixtures.select
import app.schema.AttachmentTypeEnum
import coil.compose.AsyncImage
import com.yazantarifi.compose.library.MarkdownViewComposable
import io.ralnevik.sdk.R
import theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MessageContent(message: Message, modifier: Modifier = Modifier) = Column(
    modifier = modifier
        .background(
            color = (select(message.user.isCurrentUser(), AppTheme.palette.primaryBackground(), AppTheme.palette.secondaryBackground())),
            shape = RoundedCornerShape(AppTheme.bubbleStyle.cornerRadius.dp)
        ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Read once here in composable scope because the link callbacks below are plain lambdas that
    // cannot read composition locals themselves.
    val uriHandler = LocalUriHandler.current
    // Items sit 4 dp apart and wrap to a new line when the row runs out of width.
    if (message.attachments.isNotEmpty()) FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for (a in message.attachments) when (a.type) {
            // FillBounds stretches the picture to exactly the smallSize box, 89 by 76 dp with the
            // default style, without keeping its aspect ratio.
            AttachmentTypeEnum.image -> AsyncImage(
                model = a.url,
                contentDescription = "shareed image",
                modifier = Modifier
                    .width(AppTheme.bubbleStyle.smallSize.width.dp)
                    .height(AppTheme.bubbleStyle.smallSize.height.dp),
                contentScale = ContentScale.FillBounds
            )

            // Videos get the wider largeSize box, 124 by 76 dp by default.
            AttachmentTypeEnum.video -> VideoPlayer(
                Uri.parse(a.url),
                Modifier
                    .width(AppTheme.bubbleStyle.largeSize.width.dp)
                    .height(AppTheme.bubbleStyle.largeSize.height.dp)
            )

            AttachmentTypeEnum.audio -> AudioPlayer(url = a.url)
            // Files show only a download icon, tinted with the primary or secondary text color of
            // the current color set depending on the sender.
            AttachmentTypeEnum.file -> Image(
                painterResource(R.drawable.file_arrow_down_fill), contentDescription = "File", Modifier.square(64),
                colorFilter = ColorFilter.tint(select(message.user.isCurrentUser(), AppTheme.bubbleStyle.currentColors().primaryTextColor, AppTheme.bubbleStyle.currentColors().secondaryTextColor)),
            )

            // A location link is tried first, then the vCard's markdown, and an empty string is
            // shown if neither conversion yields a value.
            AttachmentTypeEnum.vcard, AttachmentTypeEnum.location -> MarkdownViewComposable(
                Modifier.padding(AppTheme.bubbleStyle.padding),
                text = a.toLocation()?.toMarkdownLink() ?: a.toVCard()
                    ?.toMarkdown() ?: "",
                markdownConfig = AppTheme.bubbleStyle.markdownConfig(message.user.isCurrentUser())
            ) { url, t -> if (t == 2) uriHandler.openUri(url) }

            else -> {}
        }
    }
    // Rendered even when there are attachments or the text is empty, and a link opens only when
    // the callback's second argument equals 2.
    MarkdownViewComposable(
        Modifier.padding(AppTheme.bubbleStyle.padding),
        text = message.encryptedText,
        markdownConfig = AppTheme.bubbleStyle.markdownConfig(message.user.isCurrentUser())
    ) { url, t -> if (t == 2) uriHandler.openUri(url) }
}
