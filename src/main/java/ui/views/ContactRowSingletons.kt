/*
 * Holds reusable composable lambdas for contact rows: an empty placeholder and a preview list.
 */
package ui.views

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.fixtures.genUser

internal object ContactRowSingletons {
	internal val rowPlaceholder: @Composable () -> Unit = {}
	/**
	 * The range 0..10 is inclusive, so eleven rows are drawn, each for a freshly generated user.
	 */
	internal val rowListPreview: @Composable () -> Unit = {
		Column {
			(0..10).map { i -> ContactRow(genUser()) }
		}
	}
}
