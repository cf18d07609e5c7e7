package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import app.style.BubbleStyle

val LocalRalneVikContext = staticCompositionLocalOf { BubbleStyle() }

@Composable
fun RalneVikContext(
    style: BubbleStyle = LocalRalneVikContext.current,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // No remember keys, so this object is built once from the first style. Later changes reach it
    // only through copyFrom below.
    val mergedStyle = remember {
        style.withLightColors(!darkTheme)
    }
    // The remembered style is refreshed from the incoming style on every composition
    mergedStyle.copyFrom(style)
    // Re-derived with the current darkTheme, because the remembered copy used the first
    // composition's value.
    CompositionLocalProvider(
        LocalRalneVikContext provides mergedStyle.withLightColors(!darkTheme),
        content = { content() }
    )
}
