/*
 * Shows an indeterminate circular progress indicator colored with the app theme's progress color.
 */
package ui.views

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import theme.AppTheme

@Composable
fun spinner() {
    CircularProgressIndicator(
        color = AppTheme.colors.progressIndicator()
    )
}
