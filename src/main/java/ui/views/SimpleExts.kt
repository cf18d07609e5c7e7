package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * px is read as dp, not pixels: square(24) gives 24.dp per side.
 */
inline fun Modifier.square(px: Int): Modifier = size(px.dp)
inline fun Modifier.rounded(radius: Int): Modifier = clip(RoundedCornerShape(radius.dp))
inline fun Modifier.radius(radius: Dp): Modifier = clip(RoundedCornerShape(radius))
/**
 * A radius of half the size turns a square into a circle. Clipping before background keeps the
 * fill inside it.
 */
inline fun Modifier.circle(size: Dp, color: Color): Modifier = size(size).radius(size / 2).background(color)

/**
 * Square gap of dp on both axes.
 */
@Composable
fun Space(dp: Float = 4f) = Spacer(Modifier.size(dp.dp))
