/*
 * Renders the placeholder shown when a list has no items: an optional image and message from an
 * EmptyListConfig, centred in the space it is given, and optionally a pill-shaped button described
 * by a CallToAction. The outer Box fills that space and centres a padded Column, whose weighted
 * spacers decide where the message and button sit. Tapping the button runs the CallToAction's to
 * lambda, and nothing here holds state.
 */
package ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.style.EmptyListConfig
import theme.AppTheme
import java.util.Locale

@Composable
fun showEmptyList(
    config: EmptyListConfig,
    callToAction: CallToAction?
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weighted spacers split the Column's leftover height in proportion to their weights:
            // without a call to action, this one and the one below the text each take half,
            // keeping the icon and text in the middle.
            Spacer(modifier = Modifier.weight(1f))
            config.icon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = "empty list"
                )
            }
            Space(8f)
            config.text?.let {
                Text(
                    text = it,
                    style = AppTheme.instance.typography.body.copy(
                        fontWeight = FontWeight.Normal
                    ),
                    color = AppTheme.instance.colors.primary,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            callToAction?.let {
                // This extra spacer gives the gap above the button two shares against one share
                // above the icon, so with 300dp free the icon sits 100dp down and the button 200dp
                // below the text, at the bottom.
                Spacer(modifier = Modifier.weight(1f))
                // clickable comes before padding, so the 32dp side padding is part of the tappable
                // area that calls to().
                Column(
                    modifier = Modifier
                        .clickable(onClick = { it.to() })
                        .padding(horizontal = 32.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A 30dp corner radius on a 60dp-high row turns the border into a fully
                    // rounded pill.
                    Row(
                        modifier = Modifier
                            .height(60.dp)
                            .border(2.dp, AppTheme.instance.colors.primary, RoundedCornerShape(30.dp)),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Equal weighted spacers on both ends centre the icon and label inside the
                        // pill.
                        Spacer(modifier = Modifier.weight(1f))
                        // Inside this let, it is the drawable id; the it.text below again refers
                        // to the CallToAction.
                        it.icon?.let {
                            androidx.compose.foundation.Image(
                                painter = painterResource(it),
                                contentDescription = "call to action",
                                modifier = Modifier.size(32.dp),
                                colorFilter = ColorFilter.tint(AppTheme.instance.colors.primary)
                            )
                        }
                        Text(
                            text = it.text.uppercase(Locale.ROOT),
                            style = AppTheme.instance.typography.button,
                            color = AppTheme.instance.colors.primary
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * The button under an empty list: an optional drawable, its label, and what a tap does.
 */
data class CallToAction(val icon: Int?, val text: String, val to: () -> Unit)
