/*
 * Shows a full-screen page with a header that has a back action, above a fixed not-found message
 * in body text.
 */
package app.chat.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme
import ui.views.Header
import ui.views.Text

@Composable
fun NotFound(title: String? = "Page", back: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Passing null for title shows the text null, because toString on a null String? returns
        // that.
        Header(title = title.toString(), onBack = back)
        // The message sits in its own column, padded 32dp on every side, below the header.
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text("The page you were looking for could not be found", AppTheme.typography.body, color = AppTheme.colors.text)
        }
    }
}
