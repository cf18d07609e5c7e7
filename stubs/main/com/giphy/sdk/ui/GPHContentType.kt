// Stand-in for the Giphy SDK's com.giphy.sdk.ui.GPHContentType (the SDK is not served here).
package com.giphy.sdk.ui

enum class GPHContentType { gif }
