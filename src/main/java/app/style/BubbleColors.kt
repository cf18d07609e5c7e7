package app.style

import androidx.compose.ui.graphics.Color

/** Text and link colours of a message bubble: light text on the dark palette, dark text on the light one. */
class BubbleColors(isDark: Boolean) {
    val primaryTextColor = if (isDark) Color.White else Color(0xFF1B1B1F)
    val secondaryTextColor = if (isDark) Color(0xFFC4C6CF) else Color(0xFF44474F)
    val linkColor = if (isDark) Color(0xFF9ECAFF) else Color(0xFF0B57D0)
}
