/*
 * Holds small pieces the chat screens share: copying a picked document into the cache, a
 * dismissible bottom panel with its dimmed backdrop, panel rows, a themed button and themed text
 * field colours. BottomPanel must be called inside a Box, because it aligns itself to the Box's
 * bottom and its Scrim fills the Box beneath it.
 */
package app.chat.screens

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTheme
import ui.views.Text
import java.io.File

/**
 * Copies a picked document into the app's cache under its display name, so Upload can send it.
 */
fun Context.copyToCache(uri: Uri): File {
    // Reads the document's display name. When the query gives no cursor or no row, it falls back
    // to the uri's last path segment and then to the fixed name upload.
    val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }
        ?: uri.lastPathSegment ?: "upload"
    // The file is named after the document, so two picks with the same name write to the same
    // cache file, and the later one replaces the earlier.
    return File(cacheDir, name).also { file ->
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}

/**
 * A panel at the bottom of the enclosing Box over a dimmed screen; a tap on the dimmed part or
 * the back key calls onDismiss.
 */
@Composable
fun BoxScope.BottomPanel(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The scrim is drawn before the panel so the panel sits on top of it. The back handler stays
    // active for as long as the panel is composed.
    BackHandler(onBack = onDismiss)
    Scrim(onDismiss)
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(AppTheme.colors.surface, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(vertical = 8.dp),
        content = content
    )
}

@Composable
fun Scrim(onDismiss: () -> Unit) {
    // Black at 40% opacity dims the whole Box and turns any tap on it into onDismiss.
    Column(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable(onClick = onDismiss)) {}
}

/**
 * One tappable line of a panel or list.
 */
@Composable
fun PanelEntry(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        style = AppTheme.typography.body,
        color = AppTheme.colors.text,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 14.dp)
    )
}

@Composable
fun PlainButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primary, contentColor = AppTheme.colors.onPrimary)
    ) {
        // The label colour follows enabled by hand, so a disabled button shows the theme's
        // disabled colour.
        Text(text = text, style = AppTheme.typography.button, color = if (enabled) AppTheme.colors.onPrimary else AppTheme.colors.disabled)
    }
}

/**
 * Text field colours from the theme, so typed text stays readable in light and dark.
 */
@Composable
fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = AppTheme.colors.text,
    unfocusedTextColor = AppTheme.colors.text,
    focusedBorderColor = AppTheme.colors.accent,
    unfocusedBorderColor = AppTheme.colors.divider,
    focusedLabelColor = AppTheme.colors.accent,
    unfocusedLabelColor = AppTheme.colors.secondaryText
)
