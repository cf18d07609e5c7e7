/*
 * Shows a chat composer: a text field with an attachment button inside it, and a round send button
 * beside it. The typed text lives in local remembered state. Sending passes that text and the
 * optional reply target's id to the chat's createPost, then empties the field. The attachment
 * button only calls onMedia and leaves the draft as it is.
 */
package ui.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.actions.createPost
import app.chat.Chat
import app.chat.Message
import io.ralnevik.sdk.R
import theme.AppTheme

/**
 * focusRequester defaults to a remembered instance, and a caller can supply its own to move focus
 * into the field.
 */
@Composable
fun MessageInput(
    chat: Chat,
    replyTo: Message? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onMedia: () -> Unit,
) {
    // Kept with remember, so the draft survives recomposition but is reset when the composable
    // leaves the composition.
    var text by remember { mutableStateOf("") }

    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.Top) {
            TextInput(
                text = text,
                focusRequester = focusRequester,
                modifier = Modifier.weight(1f),
                onChange = { text = it },
                trailingIcon = {
                    IconButton(
                        onClick = onMedia,
                        modifier = Modifier.size(20.dp)
                    ) {
                        Icon(
                            painterResource(R.drawable.paperclip_fill),
                            null, tint = AppTheme.colors.secondaryVariant
                        )
                    }
                }
            )

            Space(8f)

            IconButton(
                onClick = {
                    if (text.isNotBlank()) {
                        chat.createPost(replyTo?.id, text)
                        // Only the text is cleared after posting; replyTo comes from the caller
                        // and stays as the caller set it.
                        text = ""
                    }
                },
                modifier = Modifier.circle(44.dp, AppTheme.colors.accent)
            ) {
                Icon(
                    painterResource(R.drawable.paper_plane_tilt_fill),
                    null, tint = AppTheme.colors.background, modifier = Modifier.offset { IntOffset(2, 0) }
                )
            }
        }
    }
}
