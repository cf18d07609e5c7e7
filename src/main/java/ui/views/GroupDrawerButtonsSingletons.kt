/*
 * Holds composable lambdas for a group drawer: a "Cancel" label in the theme's button style, and
 * drawer buttons built for a generated group chat.
 */
package ui.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.fixtures.genGroupChat
import theme.AppTheme

object GroupDrawerButtonsSingletons {
	internal val cancelButtonLambda: @Composable RowScope.() -> Unit = {
		Text("Cancel", style = AppTheme.typography.button)
	}

	/**
	 * All four trailing lambda arguments are empty.
	 */
	val buttonsLambda: @Composable () -> Unit = {
		ChatDrawerButtons(
			genGroupChat(),
			{ },
			{ },
			{

			},
			{

			}
		)
	}
}
