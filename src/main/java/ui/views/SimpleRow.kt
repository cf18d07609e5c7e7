/*
 * Draws one list row with a tinted icon, a bold label, a flexible gap and a right-pointing caret,
 * with a divider underneath.
 */
package ui.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.ralnevik.sdk.R
import theme.AppTheme

@Composable fun SimpleRow(
	@DrawableRes
	iconRes : Int,
	text : String,
	selected : Boolean = false,
	disabled : Boolean = false,
	onClick : () -> Unit,
) : Unit {
	Column {
		// Padding comes before height, so the 75 dp height applies inside the 16 dp padding,
		// making the row 107 dp tall. Each child is separated by 22 dp.
		Row (
			modifier = Modifier
				.padding(16.dp)
				.height(75.dp),
			horizontalArrangement = Arrangement.spacedBy(22.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {
			// For the tint, disabled wins over selected. A row that is both disabled and selected
			// gets the disabled color.
			Image(
				painter = painterResource(iconRes),
				contentDescription = "icon",
				modifier = Modifier.square(40),
				colorFilter = ColorFilter.tint(
					if(disabled) AppTheme.colors.disabled
					else if(selected) AppTheme.colors.selected
					else AppTheme.colors.icon
				)
			)

			// The label color depends only on disabled; selection never changes it.
			Text(
				text,
				style = AppTheme.typography.body.copy(fontWeight = FontWeight.Bold),
				color = if(disabled) AppTheme.colors.disabled else AppTheme.colors.text
			)

			// A weight of 1f takes all the leftover width, which pushes the caret to the row's
			// end.
			Spacer(Modifier.weight(1f))

			// The left caret drawable is rotated 180 degrees to point right. Its tint ignores
			// selection.
			Image(
				painter = painterResource(io.ralnevik.sdk.R.drawable.caret_left),
				contentDescription = "more",
				modifier = Modifier
					.size(16.dp)
					.rotate(180f),
				colorFilter = ColorFilter.tint(
					if(disabled) AppTheme.colors.disabled
					else AppTheme.colors.icon
				)
			)
		}

		// Because it sits in the Column, the divider runs under the whole row.
		Divider(color = AppTheme.colors.divider)

	}
}
