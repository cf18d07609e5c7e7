/*
 * Shows one form that both creates and edits a channel, backed by a CreateChatState remembered per
 * chat. Field edits write straight into that state. An image pick copies the document into the
 * cache and stores it as a pending Upload. The bottom button hands off to state.createChat, with
 * openInvite and back as the two ways out.
 */
package app.chat.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.chat.Chat
import app.chat.Upload
import theme.AppTheme
import ui.views.Avatar
import ui.views.ChatPlaceholder
import ui.views.Header
import ui.views.Text

/**
 * Creates a channel (chat is null) or edits one: image, title, description and public or
 * private. Creating goes on to inviting; saving an edit goes back.
 */
@Composable
fun CreateGroupForm(chat: Chat?, openInvite: (Chat) -> Unit, back: () -> Unit) {
    // Keyed on chat, so a different chat, or a switch between null and a chat, starts a fresh
    // state with its initial values, while recompositions keep what the user typed.
    val state = remember(chat) { CreateChatState(chat) }
    val context = LocalContext.current
    // Cancelling the picker leaves any earlier choice in place, and picking again replaces the
    // pending upload.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { state.imageUpload = Upload(file = context.copyToCache(it)) }
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Header(if (chat == null) "Create Channel" else "Edit Channel", onBack = back)
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The existing image shows only until a new one is picked. With a new upload, or
                // with no existing image, the placeholder is drawn instead, and the button shows
                // the picked file's name.
                if (state.imageUpload == null && state.initialImage != null) Avatar(state.initialImage, size = 50.0)
                else ChatPlaceholder()
                OutlinedButton(onClick = { pickImage.launch(arrayOf("image/*")) }) {
                    Text(
                        text = state.imageUpload?.file?.name ?: "Choose image",
                        style = AppTheme.typography.button,
                        color = AppTheme.colors.primary,
                        maxLines = 1
                    )
                }
            }
            OutlinedTextField(
                value = state.title,
                onValueChange = { state.title = it },
                label = { Text(text = "Title", style = AppTheme.typography.caption, color = AppTheme.colors.secondaryText) },
                singleLine = true,
                colors = fieldColors(),
                modifier = Modifier.fillMaxWidth()
            )
            // A null description shows as an empty field, and the first keystroke turns it into a
            // string.
            OutlinedTextField(
                value = state.description ?: "",
                onValueChange = { state.description = it },
                label = { Text(text = "Description", style = AppTheme.typography.caption, color = AppTheme.colors.secondaryText) },
                colors = fieldColors(),
                modifier = Modifier.fillMaxWidth()
            )
            // The label changes with the switch, so the user sees what public or private means
            // before saving.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = if (state.isPublic) "Public: anyone can find and join" else "Private: invited members only",
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.text,
                    modifier = Modifier.weight(1f)
                )
                Switch(
                    checked = state.isPublic,
                    onCheckedChange = { state.isPublic = it },
                    colors = SwitchDefaults.colors(checkedTrackColor = AppTheme.colors.accent)
                )
            }
            // The button is disabled while the title is blank or a save is in progress, so an
            // empty title can't be submitted and a second tap can't start another save. For
            // example, a title of three spaces keeps it disabled.
            PlainButton(
                if (chat == null) "Create" else "Save",
                modifier = Modifier.fillMaxWidth(),
                enabled = state.title.isNotBlank() && !state.isSaving
            ) { state.createChat(openInvite, back) }
        }
    }
}
