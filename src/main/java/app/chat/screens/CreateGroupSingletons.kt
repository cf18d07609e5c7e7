/*
 * Keeps two composable lambdas as object properties, created once and shared by every caller: an
 * icon and a group form.
 */
package app.chat.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.ralnevik.sdk.R
import theme.AppTheme

object CreateGroupSingletons {
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.caret_left),
            contentDescription = "Create chat",
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.onSurface
        )
    }
    /**
     * The form gets null and two empty callbacks, so any callbacks it fires have no effect.
     */
    val bodyLambda: @Composable () -> Unit = { CreateGroupForm(null, {}, {}) }
}
