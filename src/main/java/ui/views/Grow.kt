/*
 * Spacers that fill the leftover main-axis space in a Column or Row. When there are several,
 * weight 1 splits that space equally between them.
 */
package ui.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ColumnScope.GrowSpacer() {
    Spacer(modifier = Modifier.weight(1f))
}

@Composable
fun RowScope.GrowSpacer() {
    Spacer(modifier = Modifier.weight(1f))
}
