// Stand-in for the Giphy SDK's com.giphy.sdk.ui.GPHSettings (the SDK is not served here).
package com.giphy.sdk.ui

import com.giphy.sdk.ui.themes.GPHTheme
import com.giphy.sdk.ui.themes.GridType

class GPHSettings(val gridType: GridType, val theme: GPHTheme) {
    var mediaTypeConfig: Array<GPHContentType> = arrayOf(GPHContentType.gif)
}
