package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Themes the chat: Material 3 with the AppTheme palette, the BubbleStyle of RalneVikContext, and a
 * background surface whose content colour is the palette's text colour.
 */
@Composable
fun ChatContext(navHostContent: @Composable () -> Unit) {
    val colors = AppTheme.colors
    val scheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
    MaterialTheme(
        colorScheme = scheme.copy(
            primary = colors.primary,
            onPrimary = colors.onPrimary,
            secondary = colors.secondary,
            background = colors.background,
            onBackground = colors.onBackground,
            surface = colors.surface,
            onSurface = colors.onSurface,
        )
    ) {
        RalneVikContext {
            Surface(Modifier.fillMaxSize(), color = colors.background, contentColor = colors.text) {
                navHostContent()
            }
        }
    }
}
