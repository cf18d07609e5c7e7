/*
 * Lets the user pick one notification level from three fixed choices held in the shared settings.
 * Each row and its radio button both call saveNotificationSetting. The radio shows as selected
 * when the stored setting equals its own value, so the screen reflects whatever the settings
 * currently hold.
 */
package app.chat.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ChatRegistry
import app.schema.NotificationSettingEnum
import theme.AppTheme
import ui.views.Header
import ui.views.Text

/**
 * Which messages notify the user: all, mentions only or none. A choice is saved at once.
 */
@Composable
fun NotificationSettingsView(back: () -> Unit) {
    val settings = ChatRegistry.shared.settings
    // Each pair is a setting and its label, and the list order is the order on screen.
    val choices = listOf(
        NotificationSettingEnum.all to "All messages",
        NotificationSettingEnum.mentions to "Mentions only",
        NotificationSettingEnum.none to "None"
    )
    Column(Modifier.fillMaxSize()) {
        Header("Notifications", onBack = back)
        choices.forEach { (setting, label) ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { settings.saveNotificationSetting(setting) }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio's own onClick repeats the row's action, so tapping the small control
                // and tapping anywhere on the row behave the same.
                RadioButton(
                    selected = settings.notificationSetting == setting,
                    onClick = { settings.saveNotificationSetting(setting) },
                    colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.accent, unselectedColor = AppTheme.colors.secondaryText)
                )
                Text(text = label, style = AppTheme.typography.body, color = AppTheme.colors.text)
            }
        }
    }
}
