// Stand-in for the Giphy SDK's com.giphy.sdk.ui.themes.GPHTheme (the SDK is not served here).
package com.giphy.sdk.ui.themes

enum class GPHTheme { Dark }
