/*
 * Draws one tappable list row in the app theme: an icon and a label, both in the primary color,
 * with an optional divider below. The whole row calls the supplied action when clicked.
 */
package ui.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * The icon argument is a drawable resource id passed to painterResource. The same text is both the
 * visible label and the icon's content description.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionItem(
    text: String,
    icon: Int,
    divider: Boolean = false,
    action: () -> Unit
) {
    Column {
        ListItem(
            modifier = Modifier.clickable {
                action()
            },
            icon = {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = text,
                    modifier = Modifier.size(25.dp),
                    tint = AppTheme.colors.primary
                )
            },
            text = {
                Text(
                    text,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.primary
                )
            }
        )
        // The divider sits inside the Column, under the row, and is drawn only when divider is
        // true, which is not the default.
        if (divider) Divider(color = AppTheme.colors.divider)
    }
}
