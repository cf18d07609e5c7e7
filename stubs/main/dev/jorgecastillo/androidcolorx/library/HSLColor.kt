// Stand-in for androidcolorx (dev.jorgecastillo.androidcolorx.library, not served here): the HSL
// conversion of a colour int that the app calls.
package dev.jorgecastillo.androidcolorx.library

import androidx.annotation.ColorInt

/**
 * Hue in degrees 0..360, saturation and lightness 0..1.
 */
data class HSLColor(val hue: Float, val saturation: Float, val lightness: Float)

fun @receiver:ColorInt Int.asHsl(): HSLColor {
    val r = ((this shr 16) and 0xFF) / 255f
    val g = ((this shr 8) and 0xFF) / 255f
    val b = (this and 0xFF) / 255f
    val max = maxOf(r, g, b)
    val min = minOf(r, g, b)
    val delta = max - min
    val lightness = (max + min) / 2f
    if (delta == 0f) return HSLColor(0f, 0f, lightness)
    val saturation = (delta / (1f - Math.abs(2f * lightness - 1f))).coerceAtMost(1f)
    val hue = when (max) {
        r -> 60f * (((g - b) / delta) % 6f)
        g -> 60f * ((b - r) / delta + 2f)
        else -> 60f * ((r - g) / delta + 4f)
    }
    return HSLColor(if (hue < 0f) hue + 360f else hue, saturation, lightness)
}
