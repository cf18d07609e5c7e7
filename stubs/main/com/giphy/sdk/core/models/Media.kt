// Stand-in for the Giphy SDK's com.giphy.sdk.core.models.Media (the SDK is not served here):
// only the renditions and their GIF url that the app reads.
package com.giphy.sdk.core.models

class Media(val images: Images)

class Images(val fixedWidth: Image?, val fixedWidthSmall: Image?, val original: Image?)

class Image(val gifUrl: String?)
