/*
 * Overlays the attach menu on a chat screen and turns each choice into one attachment posted to
 * the chat. The result launchers are registered up front during composition, and the menu entries
 * only start them. Each entry first closes the menu, then launches a picker or permission request
 * whose callback builds an Attachment and hands it to post. GIFs instead go through a callback set
 * on the shared registry and a picker shown by the current RalneVikActivity.
 */
package app.chat.screens

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.actions.createPost
import app.actions.toAttachment
import app.chat.Chat
import app.chat.ChatRegistry
import app.chat.Message
import app.chat.Upload
import app.fixtures.contactToVCard
import app.fixtures.launchTask
import app.fixtures.locationToAttachment
import app.fixtures.vcardToAttachment
import app.schema.Attachment
import io.ralnevik.sdk.RalneVikActivity

/**
 * Draws content and, while open, the attach panel: a file or image, a GIF, the location or a
 * contact card, each sent to the chat (as a reply to message when there is one).
 */
@SuppressLint("MissingPermission")
@Composable
fun ChatSheet(open: Boolean, chat: Chat, message: Message?, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Every path posts through here, so a reply stays tied to message's id and each post carries
    // exactly one attachment.
    val post: (Attachment) -> Unit = { chat.createPost(message?.id, attachments = listOf(it)) }

    // A cancelled picker gives a null uri and nothing is posted. A picked file is first copied
    // into the cache, then its upload's attachment is awaited inside launchTask before posting.
    val pickFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            val upload = Upload(file = context.copyToCache(it))
            launchTask { post(upload.awaitAttachment()) }
        }
    }
    val pickContact = rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        uri?.let { post(contactToVCard(it).vcardToAttachment()) }
    }
    // Contacts open only after READ_CONTACTS is granted; a denial does nothing.
    val contactsAllowed = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) pickContact.launch(null)
    }
    val locationAllowed = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Takes the first enabled provider that has a last known fix; when none has one, no
            // location is posted.
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
                ?.let { post(it.locationToAttachment()) }
        }
    }

    Box(Modifier.fillMaxSize()) {
        content()
        if (open) {
            BottomPanel(onDismiss) {
                PanelEntry("File or image") {
                    onDismiss()
                    pickFile.launch(arrayOf("*/*"))
                }
                PanelEntry("GIF") {
                    onDismiss()
                    // The picker hands the chosen url to onGifSelected.
                    ChatRegistry.shared.onGifSelected = { url -> post(Uri.parse(url.toString()).toAttachment()) }
                    RalneVikActivity.getActivityRef().get()?.showGifPicker()
                }
                PanelEntry("Location") {
                    onDismiss()
                    locationAllowed.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                PanelEntry("Contact card") {
                    onDismiss()
                    contactsAllowed.launch(Manifest.permission.READ_CONTACTS)
                }
            }
        }
    }
}
