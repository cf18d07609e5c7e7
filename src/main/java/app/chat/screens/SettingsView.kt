/*
 * Shows the settings tab as a scrolling column of action rows, where three rows call the
 * navigation callbacks directly and the Logout row only sets confirmLogout. While that flag is
 * true, LogoutDialog is drawn, and every way out of the dialog clears the flag again; confirming
 * also logs out and finishes the activity.
 */
package app.chat.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.chat.operations.RalneVikManager
import io.ralnevik.sdk.R
import io.ralnevik.sdk.RalneVikActivity
import theme.AppTheme
import ui.views.ActionItem
import ui.views.Header
import ui.views.Text

/**
 * The settings tab: the user's own profile, favourites, notification settings and logout, which
 * asks first and then leaves the signed-in screens.
 */
@Composable
fun SettingsView(openProfile: () -> Unit, openFavorites: () -> Unit, openNotificationSettings: () -> Unit) {
    // Held with remember alone, not rememberSaveable, so the dialog closes if the activity is
    // recreated.
    var confirmLogout by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Header("Settings")
        ActionItem("My Profile", R.drawable.user_fill, divider = true, action = openProfile)
        ActionItem("Favorites", R.drawable.star_fill, divider = true, action = openFavorites)
        ActionItem("Notifications", R.drawable.bell_fill, divider = true, action = openNotificationSettings)
        ActionItem("Logout", R.drawable.sign_out_fill) { confirmLogout = true }
    }
    if (confirmLogout) {
        // Confirm clears the flag first, then logs out through the manager, then finishes the
        // activity only if getActivityRef still yields one; a null result finishes nothing.
        LogoutDialog(
            onDismiss = { confirmLogout = false },
            onConfirm = {
                confirmLogout = false
                RalneVikManager.logout()
                RalneVikActivity.getActivityRef().get()?.finish()
            },
            onCancel = { confirmLogout = false }
        )
    }
}

/**
 * Asks before logging out; the body text is MyProfileSingletons.logoutDialogLambda.
 */
@Composable
fun LogoutDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, onCancel: () -> Unit) {
    // onDismissRequest (tapping outside or pressing back) and the Cancel button are separate
    // callbacks, so a caller may treat them differently; SettingsView gives both the same effect.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = "Logout", style = AppTheme.typography.button, color = AppTheme.colors.primary)
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) {
                Text(text = "Cancel", style = AppTheme.typography.button, color = AppTheme.colors.primary)
            }
        },
        title = { Text(text = "Logout", style = AppTheme.typography.title, color = AppTheme.colors.onSurface) },
        text = MyProfileSingletons.logoutDialogLambda,
        containerColor = AppTheme.colors.surface
    )
}
