// Stand-in for the compose markdown library (com.yazantarifi.compose.library, not served here):
// the settings the app passes to MarkdownViewComposable. Of the colours, "text" and "links" are
// used.
package com.yazantarifi.compose.library

import androidx.compose.ui.graphics.Color

class MarkdownConfig(
    val isLinksClickable: Boolean,
    val isImagesClickable: Boolean,
    val colors: HashMap<String, Color>,
    val isScrollEnabled: Boolean
)
