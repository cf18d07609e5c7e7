package app.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Bubble text styles; BubbleStyle holds one. */
class TextStyles

/** Call-to-action style that BubbleStyle holds as its typography. */
class CallToAction

/** Icon (a drawable resource) and text of an empty list (ui.views.showEmptyList). */
data class EmptyListConfig(val icon: Int?, val text: String?)

fun TextStyle.bold(fontWeight: FontWeight = FontWeight.Bold): TextStyle = copy(fontWeight = fontWeight)
