/*
 * Holds the app's theme values: two colour palettes chosen by the system dark setting, a
 * colour-free set of text styles, and fixed font, layout, size and image settings. AppTheme is the
 * single entry point; its colors getter reads isSystemInDarkTheme on each access, so screens
 * reading it while composing get the palette that matches the current system setting. Palette
 * members stay private where a method wraps them, so callers go through pill(),
 * primaryBackground() and secondaryBackground().
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.style.BubbleStyle

/**
 * One palette for light and one for dark; the system setting picks it. Text colours keep at least
 * 4.5:1 against the background they sit on; selected/unselected, online/offline and disabled differ
 * in hue as well as lightness.
 */
class AppColors(
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color,
    val secondaryVariant: Color,
    val accent: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val text: Color,
    val secondaryText: Color,
    val placeholder: Color,
    val timestamp: Color,
    val divider: Color,
    val icon: Color,
    val disabled: Color,
    val selected: Color,
    val unselected: Color,
    val online: Color,
    val offline: Color,
    val ownName: Color,
    val otherName: Color,
    val reactionBackground: Color,
    val reactionText: Color,
    val sendIcon: Color,
    private val ownBubble: Color,
    private val otherBubble: Color,
    private val pill: PillColors,
) {
    /**
     * Returns the same instance, so callers can write either colors or colors().
     */
    operator fun invoke() = this
    /**
     * Icons are tinted with the on-background colour, not with the icon field.
     */
    fun iconTint() = onBackground
    fun progressIndicator() = primary
    fun pill() = pill
    /** Bubble of the current user's messages. */
    fun primaryBackground() = ownBubble
    /** Bubble of everyone else's messages. */
    fun secondaryBackground() = otherBubble
}

/** Backgrounds of the privacy pill; its label is white on both. */
class PillColors(private val privateColor: Color, private val publicColor: Color) {
    fun privateBackground() = privateColor
    fun publicBackground() = publicColor
}

/**
 * One shared instance: both palettes use the same privacy pill backgrounds, so a change here
 * changes light and dark alike.
 */
private val pillColors = PillColors(privateColor = Color(0xFFB3261E), publicColor = Color(0xFF2E7D32))

/**
 * Palette for the light system setting; each field pairs with the same-named field of darkColors,
 * so a field added to AppColors needs a value in both.
 */
private val lightColors = AppColors(
    primary = Color(0xFF2F6FDB),
    onPrimary = Color.White,
    secondary = Color(0xFF5F6368),
    secondaryVariant = Color(0xFF5F6368),
    accent = Color(0xFF00897B),
    background = Color.White,
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFEEF0F4),
    onSurface = Color(0xFF1C1B1F),
    text = Color(0xFF1C1B1F),
    secondaryText = Color(0xFF5F6368),
    placeholder = Color(0xFF80868B),
    timestamp = Color(0xFF5F6368),
    divider = Color(0xFFE0E3E7),
    icon = Color(0xFF5F6368),
    disabled = Color(0xFFBDC1C6),
    selected = Color(0xFF2F6FDB),
    unselected = Color(0xFF80868B),
    online = Color(0xFF1E8E3E),
    offline = Color(0xFF80868B),
    ownName = Color(0xFF2F6FDB),
    otherName = Color(0xFF1C1B1F),
    reactionBackground = Color(0xFFEEF0F4),
    reactionText = Color(0xFF1C1B1F),
    sendIcon = Color(0xFF2F6FDB),
    ownBubble = Color(0xFFDCE8FF),
    otherBubble = Color(0xFFEEF0F4),
    pill = pillColors,
)

/**
 * Chosen whenever isSystemInDarkTheme returns true.
 */
private val darkColors = AppColors(
    primary = Color(0xFF5B8DEF),
    onPrimary = Color(0xFF0A1F44),
    secondary = Color(0xFFA8ACB3),
    secondaryVariant = Color(0xFFA8ACB3),
    accent = Color(0xFF138A7F),
    background = Color(0xFF121316),
    onBackground = Color(0xFFE6E6EA),
    surface = Color(0xFF2A2D33),
    onSurface = Color(0xFFE6E6EA),
    text = Color(0xFFE6E6EA),
    secondaryText = Color(0xFFA8ACB3),
    placeholder = Color(0xFF80868B),
    timestamp = Color(0xFFA8ACB3),
    divider = Color(0xFF33363C),
    icon = Color(0xFFB8BCC3),
    disabled = Color(0xFF50545B),
    selected = Color(0xFF5B8DEF),
    unselected = Color(0xFF80868B),
    online = Color(0xFF4CC46F),
    offline = Color(0xFF9AA0A6),
    ownName = Color(0xFF5B8DEF),
    otherName = Color(0xFFE6E6EA),
    reactionBackground = Color(0xFF2A2D33),
    reactionText = Color(0xFFE6E6EA),
    sendIcon = Color(0xFF5B8DEF),
    ownBubble = Color(0xFF24416F),
    otherBubble = Color(0xFF2A2D33),
    pill = pillColors,
)

/** Text styles carry no colour; the caller's colour (or the surrounding content colour) applies. */
object AppTypography {
    val title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    val titleMedium = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)
    val subtitle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    // body, body1, bodyLarge and textStyle are separate but identical 16 sp styles; editing one
    // leaves the other three unchanged.
    val body = TextStyle(fontSize = 16.sp)
    val body1 = TextStyle(fontSize = 16.sp)
    val bodyLarge = TextStyle(fontSize = 16.sp)
    val textStyle = TextStyle(fontSize = 16.sp)
    // button and labelLarge are likewise the same 14 sp medium style.
    val button = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val label = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
    val caption = TextStyle(fontSize = 12.sp)
    val username = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    val timestamp = TextStyle(fontSize = 11.sp)
    private val pill = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold)

    // Returns the object itself, so typography() and typography both work.
    operator fun invoke() = this
    fun pill() = pill
}

class BodyFonts(val large: TextStyle)
class AppFonts(val body: BodyFonts)
class AppLayout(
    val ownAlignment: Alignment.Horizontal,
    val otherAlignment: Alignment.Horizontal,
    val reactionPadding: PaddingValues,
)
class SliderSize(val width: Float)
class AppSizes(val slider: SliderSize)
class AppImages(val icon_res: Int?)

/**
 * All members except colors, palette and bubbleStyle are plain values; those three are read-only
 * composables and can only be read while composing.
 */
object AppTheme {
    /**
     * Both getters return the AppTheme object itself.
     */
    val instance get() = this
    val counter get() = this

    val colors: AppColors
        /**
         * Each read calls isSystemInDarkTheme, so a change of the system setting picks the other
         * palette at the next recomposition.
         */
        @Composable @ReadOnlyComposable get() = if (isSystemInDarkTheme()) darkColors else lightColors
    val palette: AppColors
        @Composable @ReadOnlyComposable get() = colors
    val typography = AppTypography
    /**
     * Fixed values used in both light and dark mode; the large body font is 14 sp, smaller than
     * typography.body at 16 sp.
     */
    val fonts = AppFonts(BodyFonts(large = TextStyle(fontSize = 14.sp)))
    /**
     * Alignment.End goes to the first argument, ownAlignment, and Alignment.Start to
     * otherAlignment; reactions get 4 dp padding on every side.
     */
    val layout = AppLayout(Alignment.End, Alignment.Start, PaddingValues(4.dp))
    val sizes = AppSizes(SliderSize(width = 120f))
    /** No custom chat icon: ChatPlaceholder falls back to its bundled drawable. */
    fun images() = AppImages(icon_res = null)

    /** The BubbleStyle that RalneVikContext provides. */
    val bubbleStyle: BubbleStyle
        /**
         * Reads the composition local that RalneVikContext provides, which ChatContext sets up
         * around the navigation content.
         */
        @Composable @ReadOnlyComposable get() = LocalRalneVikContext.current
}
