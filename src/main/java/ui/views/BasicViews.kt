package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import theme.AppTheme

/**
 * Without a colour the text takes the surrounding content colour (the theme's text colour, or the
 * dialog's or button's). With onClick the whole text, padding included, is the click target.
 */
@Composable
fun Text(
    text: AnnotatedString,
    style: TextStyle = AppTheme.typography.body,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) = androidx.compose.material3.Text(
    text,
    modifier = if (onClick == null) modifier else Modifier.clickable(onClick = onClick).then(modifier),
    color = color,
    textAlign = textAlign,
    maxLines = maxLines,
    style = style,
)

@Composable
fun Text(
    text: String,
    style: TextStyle = AppTheme.typography.body,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) = Text(AnnotatedString(text), style, color, maxLines, textAlign, modifier, onClick)

/**
 * A round image loaded from the avatar url; with no url, a plain circle in the surface colour.
 * fontSize is taken in the callers' form only: the plain placeholder draws no text.
 */
@Composable
fun Avatar(avatar: String?, size: Double = 40.0, fontSize: Boolean = false) {
    val modifier = Modifier.size(size.dp).clip(CircleShape).background(AppTheme.colors.surface)
    if (avatar.isNullOrEmpty()) {
        Box(modifier)
    } else {
        AsyncImage(model = avatar, contentDescription = "avatar", modifier = modifier, contentScale = ContentScale.Crop)
    }
}

@Composable
fun Pressable(onClick: () -> Unit, content: @Composable () -> Unit) {
    Box(Modifier.clickable(onClick = onClick)) { content() }
}

/**
 * The count in a small primary-coloured pill; nothing at all when the count is zero.
 */
@Composable
fun Badge(count: Int, modifier: Modifier = Modifier) {
    if (count > 0) {
        Text(
            count.toString(),
            AppTheme.typography.label,
            AppTheme.colors.onPrimary,
            modifier = modifier.background(AppTheme.colors.primary, CircleShape).padding(horizontal = 5.dp)
        )
    }
}
