/*
 * Holds two composable lambdas; both bodies are empty and draw nothing.
 */
package ui.views

import androidx.compose.runtime.Composable

public object PagerListSingletons {
  internal val lambda1: @Composable (() -> Unit) = {

  }

  internal val lambda2: @Composable (() -> Unit) = {

  }
}
