/*
 * Renders one chat message as a row holding the sender's avatar, name and time, the message body,
 * reaction chips and a reply count, plus an optional pending spinner and favorite star.
 * MessageView chooses the row's alignment from the theme depending on whether the sender is the
 * current user, and orders the pieces to match. Content stacks the header, body, reactions and
 * reply count in one column. Tapping a reaction chip calls toggleReaction on the message, and
 * tapping the avatar reports the sender through onPressUser.
 */
package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.Message
import app.chat.User
import app.actions.toggleReaction
import app.fixtures.TimeFormatter
import app.fixtures.select
import theme.AppTheme
import io.ralnevik.sdk.R

@Composable
fun MessageView(message: Message, onPressUser: (User) -> Unit) {
    // Returning before any layout means a blocked sender's message takes up no space in the list.
    if (message.user.blocked) return
    val self = message.user.isCurrentUser()
    val alignment = if (self) AppTheme.layout.ownAlignment else AppTheme.layout.otherAlignment
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = alignment) {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp).fillMaxWidth(0.8f), horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.Top) {
            // With Start alignment the spinner, star and avatar come before the content; otherwise
            // the same pieces follow it in reverse order, mirroring the row.
            if (alignment == Alignment.Start) {
                // The spinner appears only for the current user's own pending message, so another
                // user's pending flag shows nothing.
                Spinner(message.isPending && self)
                Favorite(message.isFavorite)
                Avvy(message.user.avatar) { onPressUser(message.user) }
                // weight(1f) gives the content whatever width is left in the row's 80% share after
                // the fixed-size items.
                Content(message, modifier = Modifier.weight(1f))
            } else {
                Content(message, modifier = Modifier.weight(1f))
                Avvy(message.user.avatar) { onPressUser(message.user) }
                Favorite(message.isFavorite)
                Spinner(message.isPending && self)
            }
        }
    }
}

@Composable
fun MessageTop(msg: Message) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
        val color = select(msg.user.isCurrentUser(), AppTheme.colors.ownName, AppTheme.colors.otherName)
        // The name is kept to one line and at most 120dp, so a long name cannot push the timestamp
        // out of the row.
        Text(modifier = Modifier.requiredSizeIn(maxWidth = 120.dp), text = msg.user.name, style = AppTheme.typography.username, color = color, maxLines = 1)
        Text(text = TimeFormatter.format(msg.createdAt), style = AppTheme.typography.timestamp, color = AppTheme.colors.timestamp)
    }
}

@Composable
fun Content(msg: Message, modifier: Modifier = Modifier) {
    val alignment = select(msg.user.isCurrentUser(), AppTheme.layout.ownAlignment, AppTheme.layout.otherAlignment)
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = alignment, modifier = modifier) {
        MessageTop(msg)
        MessageContent(msg)
        Reactions(msg)
        ReplyCount(msg.replyCount)
    }
}

@Composable
fun Reactions(msg: Message, modifier: Modifier = Modifier) {
    // chunked(5) lays reactions out in rows of at most five, so 12 reactions give rows of 5, 5 and
    // 2. An empty list produces no rows.
    msg.reactions.chunked(5).forEach {
        Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            it.forEach { item ->
                val text = item.first + ' ' + item.second.size
                // The non-matching chips get a transparent border rather than none, so every chip
                // has the same 2dp outline and size.
                val borderColor = if (msg.myReaction == item.first) AppTheme.colors.accent else Color.Transparent
                Text(
                    text = text,
                    style = AppTheme.typography.caption,
                    modifier = Modifier.square(36).background(AppTheme.colors.reactionBackground).border(2.dp, borderColor, RoundedCornerShape(36.dp)).padding(AppTheme.layout.reactionPadding),
                    onClick = { msg.toggleReaction(item.first) },
                    color = AppTheme.colors.reactionText
                )
            }
        }
    }
}

@Composable
fun ReplyCount(count: Int) {
    // A zero or negative count renders nothing.
    if (count > 0) {
        Text(modifier = Modifier.padding(4.dp), text = "$count replies", style = AppTheme.typography.caption, color = AppTheme.colors.accent)
    }
}

@Composable
fun Favorite(isFavorite: Boolean) {
    if (isFavorite) {
        Box(modifier = Modifier.size(35.dp), contentAlignment = Alignment.Center) {
            Icon(modifier = Modifier.square(20), painter = painterResource(R.drawable.star_fill), tint = AppTheme.colors.accent, contentDescription = "favorite")
        }
    }
}

@Composable
fun Spinner(loading: Boolean) {
    if (loading) {
        CircularProgressIndicator(modifier = Modifier.square(20), color = AppTheme.colors.accent)
    }
}

@Composable
fun Avvy(name: String?, onClick: () -> Unit) {
    // Wrapping Avatar in Pressable makes the whole avatar tappable, and MessageView passes a
    // callback that reports the sender.
    Pressable(onClick) { Avatar(name) }
}
