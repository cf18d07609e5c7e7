/*
 * Holds shared composable lambdas. Each icon lambda draws one drawable resource, tinted with the
 * app theme's icon color. The preview lambdas render a Header with every callback left as a no-op.
 * Because they are plain values, each can be passed wherever a composable lambda is expected.
 * themedPreview places preview inside a MaterialTheme.
 */
package ui.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.ralnevik.sdk.R
import theme.AppTheme

object HeaderSingletons {
    /**
     * Unlike the other icons, backIcon uses fillMaxSize instead of a fixed size, so its size comes
     * from the container it is placed in.
     */
    val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.caret_left),
            contentDescription = "back",
            modifier = Modifier.fillMaxSize(),
            tint = AppTheme.colors.iconTint()
        )
    }

    /**
     * This icon and the following ones are fixed at 20 dp whatever their container.
     */
    val searchIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.magnifying_glass),
            contentDescription = "Search",
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconTint()
        )
    }

    val addIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.plus),
            contentDescription = "Add",
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconTint()
        )
    }

    val menuIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.dots_three_vertical_fill),
            contentDescription = "Menu",
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconTint()
        )
    }

    val sendIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.paper_plane_tilt_fill),
            contentDescription = "Send",
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.iconTint()
        )
    }

    // Sample header with no-op handlers; the second and seventh parameters keep their defaults
    val preview: @Composable () -> Unit = @Composable {
        Header(title = "Title", onSearch = {}, onBack = {}, onAdd = {}, onMenu = {}, onSend = {})
    }

    val themedPreview: @Composable () -> Unit = @Composable {
        // preview is handed over as the content lambda itself, so Header is composed inside the
        // MaterialTheme scope.
        MaterialTheme(content = preview)
    }
}
