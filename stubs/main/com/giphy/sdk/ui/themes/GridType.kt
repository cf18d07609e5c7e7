// Stand-in for the Giphy SDK's com.giphy.sdk.ui.themes.GridType (the SDK is not served here).
package com.giphy.sdk.ui.themes

enum class GridType { waterfall }
