/*
 * Holds two shared composable lambdas: logout confirmation text styled from the theme, and a
 * LogoutDialog whose three handlers are empty.
 */
package app.chat.screens

import androidx.compose.runtime.Composable
import theme.AppTheme
import ui.views.Text

object MyProfileSingletons {
    val logoutDialogLambda: @Composable () -> Unit = {
        Text("Are you sure you want to logout?", color = AppTheme.colors.onSurface, style = AppTheme.typography.body1)
    }
    val contentLambda: @Composable () -> Unit = { LogoutDialog(onDismiss = {}, onConfirm = {}, onCancel = {}) }
}
