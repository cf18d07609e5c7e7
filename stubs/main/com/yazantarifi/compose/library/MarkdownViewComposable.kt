// Stand-in for the compose markdown library (com.yazantarifi.compose.library, not served here):
// renders paragraphs (split at blank lines; single line breaks are kept), **bold**, *italic* and
// [label](url) links as Compose text. A click on a link reports (url, 2).
package com.yazantarifi.compose.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/** The type reported for a click on a link. */
private const val LINK = 2

private val inline = Regex("""\*\*(.+?)\*\*|\*(.+?)\*|\[([^\]]*)\]\(([^)\s]*)\)""")

@Composable
fun MarkdownViewComposable(
    modifier: Modifier,
    text: String,
    markdownConfig: MarkdownConfig,
    onLinkClicked: (String, Int) -> Unit
) {
    val scroll = if (markdownConfig.isScrollEnabled) Modifier.verticalScroll(rememberScrollState()) else Modifier
    Column(modifier.then(scroll), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only bold, italic and links are parsed in this stub; headings, lists, code and images
        // stay plain text, and isImagesClickable is ignored, unlike the markdown library, which
        // renders them.
        text.trim().split(Regex("""\n\s*\n""")).filter { it.isNotBlank() }.forEach { paragraph ->
            Text(
                buildAnnotatedString { appendInline(paragraph.trim(), markdownConfig, onLinkClicked) },
                color = markdownConfig.colors["text"] ?: Color.Unspecified
            )
        }
    }
}

private fun AnnotatedString.Builder.appendInline(text: String, config: MarkdownConfig, onLinkClicked: (String, Int) -> Unit) {
    var last = 0
    for (match in inline.findAll(text)) {
        append(text.substring(last, match.range.first))
        val (bold, italic, label, url) = match.destructured
        when {
            bold.isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { appendInline(bold, config, onLinkClicked) }
            italic.isNotEmpty() -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { appendInline(italic, config, onLinkClicked) }
            else -> {
                val style = SpanStyle(color = config.colors["links"] ?: Color.Unspecified, textDecoration = TextDecoration.Underline)
                if (config.isLinksClickable)
                    withLink(LinkAnnotation.Clickable(url, TextLinkStyles(style)) { onLinkClicked(url, LINK) }) { appendInline(label, config, onLinkClicked) }
                else
                    withStyle(style) { appendInline(label, config, onLinkClicked) }
            }
        }
        last = match.range.last + 1
    }
    append(text.substring(last))
}
