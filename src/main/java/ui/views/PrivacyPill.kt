/*
 * Draws a small rounded label reading PRIVATE or PUBLIC from a single flag, with its background
 * picked through select from the theme's two pill colors, and sizes itself to its text.
 */
package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.fixtures.annotated
import app.fixtures.select
import theme.AppTheme

@Composable
fun PrivacyPill(isPrivate: Boolean = false) {
    // Background comes before padding, so the 8 dp rounded fill also covers the 6 dp and 1 dp
    // insets; requiredWidth then sets the width to the text's maximum intrinsic width, overriding
    // the parent's width limits.
    Box(
        modifier = Modifier
            .background(
                color = select(
                    isPrivate,
                    AppTheme.colors().pill().privateBackground(),
                    AppTheme.colors().pill().publicBackground()
                ),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 6.dp,
                vertical = 1.dp
            )
            .requiredWidth(IntrinsicSize.Max),
        contentAlignment = Alignment.Center
    ) {
        // The text stays white in both states, so only the background tells them apart.
        Text(
            text = (if (isPrivate) "Private" else "Public").uppercase().annotated(),
            style = AppTheme.typography().pill(),
            color = Color.White
        )
    }
}
