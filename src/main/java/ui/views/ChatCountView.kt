/*
 * Draws a member count as a 16dp icon followed by the number, with icon and number sharing the
 * counter accent colour from the app theme.
 */
package ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.fixtures.annotated
import io.ralnevik.sdk.R
import theme.AppTheme

@Composable
fun showChatCount(count: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(R.drawable.users_fill),
            contentDescription = "members",
            modifier = Modifier.size(16.dp),
            tint = AppTheme.instance.counter.colors.accent
        )
        Space()
        // The count is converted with toString, so 12 becomes "12", before annotated() is applied
        // for display.
        Text(
            text = count.toString().annotated(),
            style = AppTheme.instance.counter.typography.label,
            color = AppTheme.instance.counter.colors.accent
        )
    }
}
