/*
 * Holds chat bubble appearance as Compose state, so composables that read a property recompose
 * when it is reassigned. useLightColors picks which of the two color sets currentColors and
 * markdownConfig use. otherColors returns the set that is not picked.
 */
package app.style

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yazantarifi.compose.library.MarkdownConfig

class BubbleStyle {
    val typography by mutableStateOf(CallToAction())
    var darkColors by mutableStateOf(BubbleColors(true))
    var lightColors by mutableStateOf(BubbleColors(false))

    /**
     * Sizes are plain floats that callers turn into dp, so smallSize becomes an 89 by 76 dp box.
     */
    var smallSize by mutableStateOf(Size(89f, 76f))
    var largeSize by mutableStateOf(Size(124f, 76f))

    var startAlignment by mutableStateOf(Alignment.Start)
    var endAlignment by mutableStateOf(Alignment.End)
    var cornerRadius by mutableStateOf(7.5f)
    var padding by mutableStateOf(PaddingValues(6.dp))
    var textStyles by mutableStateOf(TextStyles())

    fun currentColors() = if (useLightColors)lightColors else darkColors
    fun otherColors () = if(useLightColors) darkColors else lightColors

    /**
     * Builds a new config from the active color set on each call; isCurrent only switches the text
     * color between primary and secondary, while checkbox and code colors stay fixed.
     */
    fun markdownConfig(isCurrent: Boolean) = MarkdownConfig(
        true,
        false,
        hashMapOf(
            "checkbox" to Color.Black,
            "links" to (currentColors().linkColor),
            "text" to if (isCurrent) currentColors().primaryTextColor else currentColors().secondaryTextColor,
            "hashes" to (currentColors().linkColor),
            "code_background" to Color.Gray,
            "code_text" to Color.White
        ),
        false
    )

    var useLightColors by mutableStateOf(false)
    /**
     * Changes this same instance and returns it for chaining, so every holder of the object sees
     * the new flag.
     */
    fun withLightColors(useLightColors: Boolean) : BubbleStyle  = also { it.useLightColors = useLightColors }

    /**
     * typography and useLightColors are not copied and keep their current values.
     */
    fun copyFrom(it: BubbleStyle){
        darkColors = it.darkColors
        lightColors = it.lightColors
        smallSize = it.smallSize
        largeSize = it.largeSize
        startAlignment = it.startAlignment
        endAlignment = it.endAlignment
        cornerRadius = it.cornerRadius
        padding = it.padding
        textStyles = it.textStyles
    }
}
