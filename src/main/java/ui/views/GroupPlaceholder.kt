/*
 * Draws a square chat placeholder: a diagonal gradient between two hue-shifted versions of the
 * theme's primary color, with an icon centered at half the box size. shiftHue goes through HSL and
 * clamps the hue instead of wrapping it.
 */
package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import dev.jorgecastillo.androidcolorx.library.asHsl
import io.ralnevik.sdk.R
import theme.AppTheme

/**
 * Hue 350 shifted by +25 gives 375, which is capped to 360. Hue 10 shifted by -25 gives -15, which
 * is raised to 0. An amount of 0 takes the maxOf branch and returns the hue unchanged.
 */
fun shiftHue(color: Color, amount: Int): Color {
    val hsl = color.toArgb().asHsl()
    val shifted = hsl.hue + amount
    // Keep the shifted hue within 0..360
    val hue = if (shifted > hsl.hue) minOf(360f, shifted) else maxOf(0f, shifted)
    return Color.hsl(hue, hsl.saturation, hsl.lightness)
}

@Composable
public fun ChatPlaceholder(modifier: Modifier? = null) {
    // The caller's modifier is applied first, so its padding or size acts outside the gradient.
    // Offset.Infinite makes the gradient run corner to corner across whatever size the box ends up
    // with.
    Box(
        modifier = (modifier ?: Modifier)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        shiftHue(AppTheme.colors().primary, -25),
                        shiftHue(AppTheme.colors().primary, 25)
                    ),
                    start = Offset.Zero,
                    end = Offset.Infinite
                ),
                shape = RectangleShape,
            )
            .square(50),
        contentAlignment = Alignment.Center
    ) {
        // When the theme supplies no icon_res, the bundled drawable is used instead.
        Icon(
            painter = painterResource(id = AppTheme.images().icon_res ?: R.drawable.users_three_fill),
            contentDescription = "Chat icon",
            modifier = Modifier.fillMaxSize(fraction = 0.5f)
        )
    }
}
