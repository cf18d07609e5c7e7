/*
 * Holds one shared OkHttp client and maps a file's extension to a MIME type, with a generic binary
 * fallback.
 */
package app.chat

import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.OkHttpClient

object MediaHttp {
    private val client = OkHttpClient.Builder()
        .build()

    fun getMimeType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
            ?: "application/octet-stream"

    fun getClient(): OkHttpClient {
        return client
    }
}
