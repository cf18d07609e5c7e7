/*
 * Shows a row of chat actions: Edit, which appears only when the chat reports the user as admin or
 * owner, plus Invite and Leave. Edit and Invite call `dismiss` and then hand the chat to their
 * callback. Leave calls `dismiss` and then sets a local flag that opens a confirmation dialog.
 * That dialog's wording and its confirm action both depend on the same role check: confirming
 * either deletes the chat and calls `back`, or leaves it.
 */
package ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.actions.delete
import app.actions.leave
import app.chat.Chat
import app.fixtures.launchInChannel
import app.fixtures.runInChannel
import app.fixtures.select
import io.ralnevik.sdk.R
import theme.AppTheme

@Composable
fun ChatDrawerButtons(chat: Chat, openEdit: (Chat) -> Unit, openInvite: (Chat) -> Unit, dismiss: () -> Unit, back: () -> Unit) {
    // Remembered across recompositions. It is set only by the Leave column and cleared by the
    // dialog's dismiss request, its Cancel button, or its confirm button.
    var showDialog by remember {mutableStateOf(false)}
    Row(Modifier
        .height(60.dp)
        .background(
            AppTheme.colors.surface.copy(alpha = .3f),
            RoundedCornerShape(16.dp)
        )
        .padding(horizontal = 8.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // The same `isAdminOrOwner` check later decides between delete and leave. A user who sees
        // Edit therefore always gets the delete dialog.
        if (chat.isAdminOrOwner) {
            Column(
                Modifier.clickable {
                    // Each item calls `dismiss` first and then its callback with the same chat.
                    // Swapping the order would run the callback before `dismiss`.
                    dismiss()
                    openEdit(chat)
                },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painterResource(R.drawable.gear_fill),
                    "settings",
                    Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.primary)
                )
                Text("Edit", style = AppTheme.fonts.body.large, color = AppTheme.colors.primary)
            }
            Space()
        }
        Column(
            Modifier.clickable {
                dismiss()
                openInvite(chat)
            },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ){
            Image(
                painterResource(R.drawable.archive_box_fill),
                "settings",
                Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary)
            )
            Text("Invite", style = AppTheme.fonts.body.large, color = AppTheme.colors.primary)
        }
        Space()
        Column(
            Modifier.clickable {
                dismiss()
                // Leave does not act at once. It only raises the flag so that the dialog below
                // composes on the next recomposition.
                showDialog = true
            },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
        Image(
            painterResource(R.drawable.trash_fill),
            "settings",
            Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primary)
        )
        Text(
            "Leave",
            style = AppTheme.fonts.body.large,
            color = AppTheme.colors.primary
        )
    }
    }
    // The dialog is composed only while the flag is true. For example, an admin of a chat titled
    // "News" sees the title "Delete News" and a "Delete" button. A member sees "Leave News" and a
    // "Leave" button.
    if(showDialog){
        AlertDialog(
            onDismissRequest = {
                showDialog = false

            },
            confirmButton = {
                Button(
                    onClick = {
                        if (chat.isAdminOrOwner) {
                            // In the admin path the whole block goes to `launchInChannel`. Inside
                            // it, `delete` runs within `runInChannel`, and `back` is called only
                            // after that call returns.
                            launchInChannel({
                                runInChannel {
                                    chat.delete()
                                }
                                back()
                            })
                        }else{
                            // Members only leave. This path calls leave directly, with no
                            // launch and no back(), so the current screen stays open.
                            chat.leave()
                        }
                        showDialog = false
                        dismiss()
                    }
                ) {
                    // The button label follows the same role check as the action above it. The
                    // shown text therefore always matches what the click will do.
                    Text(
                        select(chat.isAdminOrOwner, "Delete", "Leave"),
                        style = AppTheme.typography.labelLarge,
                        color = AppTheme.colors.onPrimary
                    )
                }
            },
            dismissButton = {
                Button(
                    onClick = {
                        showDialog = false
                    }
                ) {
                    // Cancel only lowers the flag. Unlike confirm, it does not call `dismiss`
                    // again and performs no chat action.
                    Text("Cancel", style = AppTheme.typography.labelLarge, color = AppTheme.colors.onPrimary)
                }
            },
            title = {
                Text(
                    text = select(chat.isAdminOrOwner, "Delete ${chat.title}", "Leave ${chat.title}"),
                    style = AppTheme.typography.titleMedium
                )
            },
            text = {
                Text(
                    text = "Are you sure you want to ${select(chat.isAdminOrOwner, "delete", "leave")} this channel?",
                    style = AppTheme.typography.bodyLarge
                )
            },
        )
    }
}
