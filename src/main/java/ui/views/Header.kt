/*
 * Builds a fixed-height top bar: an optional back button and leading content on the left, then a
 * single-line bold title, then a weighted spacer that pushes any actions and trailing content to
 * the right edge. Each action button is drawn only when its callback is non-null. The actions
 * always appear in the order search, add, menu, send, and each is followed by a 4 dp gap.
 * HeaderButton supplies the shared 30 dp circular clickable box that holds each icon.
 */
package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.fixtures.annotated
import app.style.bold
import theme.AppTheme

/**
 * Public top-level height of the bar; only vertical size is fixed here, since the Row's padding is
 * horizontal only.
 */
val headerHeight = 50.dp

@Composable
fun Header(
    title: String,
    leading: (@Composable () -> Unit)? = null,
    onSearch: (() -> Unit)? = null,
    onSend: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onMenu: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    onAdd: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(start = 16.dp, end = 8.dp)
            .height(headerHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button alone is transparent, so it shows no circle behind its icon, and it sits
        // before any leading content.
        onBack?.let { back ->
            HeaderButton(
                onClick = back,
                transparent = true,
            ) {
                HeaderSingletons.backIcon()
            }
        }

        leading?.let {
            it()
        }

        Text(
            text = title.annotated(),
            style = AppTheme.typography.title.bold(fontWeight = FontWeight.Bold),
            color = AppTheme.colors.onBackground,
            maxLines = 1
        )
        // Weight 1f takes all remaining width, so everything after it is packed against the end of
        // the Row.
        Spacer(Modifier.weight(1f))

        onSearch?.let {
            HeaderButton(
                onClick = onSearch,
            ) {
                HeaderSingletons.searchIcon()
            }
            Spacer(Modifier.size(4.dp))
        }

        onAdd?.let {
            HeaderButton(
                onClick = onAdd,
            ) {
                HeaderSingletons.addIcon()
            }
            Spacer(Modifier.size(4.dp))
        }

        onMenu?.let {
            HeaderButton(
                onClick = it,
            ) {
                HeaderSingletons.menuIcon()
            }
            Spacer(Modifier.size(4.dp))
        }

        onSend?.let {
            HeaderButton(
                onClick = it,
            ) {
                HeaderSingletons.sendIcon()
            }
            Spacer(Modifier.size(4.dp))
        }

        // Trailing content is last and gets no gap after it, unlike the action buttons.
        trailing?.let { trailing ->
            trailing()
        }

    }
}


@Composable
fun HeaderButton(
    onClick: () -> Unit,
    transparent: Boolean = false,
    icon: @Composable () -> Unit,
) {
    // The whole 30 dp box is clickable, while the fill colour is drawn in a circle.
    Box(
        modifier = Modifier
            .padding(0.dp)
            .size(30.dp)
            .background(if (transparent) Color.Transparent else AppTheme.colors.background, shape = CircleShape)
            .clickable(onClick = onClick)
            .border(0.dp, Color.Transparent, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        icon()
    }
}
