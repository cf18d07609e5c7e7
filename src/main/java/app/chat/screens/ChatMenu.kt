/*
 * Overlays a message's action menu on a screen. content is always drawn, and while selected is
 * non-null a BottomPanel adds one tappable emoji per configured reaction, a Reply entry and a
 * favourite toggle. Each action closes the menu through onDismiss, so the caller owns the
 * selection and clears it there.
 */
package app.chat.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.toggleReaction
import app.actions.toggleFavorite
import app.chat.ChatRegistry
import app.chat.Message
import theme.AppTheme
import ui.views.Text

/**
 * Draws content and, while a message is selected, its menu: the reactions, reply and favourite.
 */
@Composable
fun ChatMenu(selected: Message?, openReply: (Message) -> Unit, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        content()
        if (selected != null) {
            BottomPanel(onDismiss) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // The emoji row comes from the shared registry's settings, so the reactions
                    // offered are whatever those settings hold when the menu composes.
                    ChatRegistry.shared.settings.reactions.forEach { emoji ->
                        Text(
                            text = emoji,
                            style = AppTheme.typography.title,
                            color = AppTheme.colors.text,
                            modifier = Modifier.clickable {
                                selected.toggleReaction(emoji)
                                onDismiss()
                            }.padding(8.dp)
                        )
                    }
                }
                // Reply dismisses first and then opens the reply screen with the captured message.
                // That value stays usable even after the caller clears its selection.
                PanelEntry("Reply") {
                    onDismiss()
                    openReply(selected)
                }
                // The label is read from isFavorite when the menu composes, so it tells what a tap
                // will do to the message's current state.
                PanelEntry(if (selected.isFavorite) "Remove from favorites" else "Add to favorites") {
                    selected.toggleFavorite()
                    onDismiss()
                }
            }
        }
    }
}
