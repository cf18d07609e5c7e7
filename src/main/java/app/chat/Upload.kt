/*
 * Uploads one file to the server's upload endpoint and exposes its progress, resulting URL and
 * failure as Compose state. Callers suspend in upload() or awaitAttachment(), and concurrent
 * callers share a single request. When that request ends, every waiting caller is resumed together
 * with the same result. A set url is returned at once on later calls, while a set error keeps
 * failing them until startUpload() is called again.
 */
package app.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.operations.ServerConfig
import app.fixtures.ChannelCoroutines
import app.fixtures.Logger2
import app.fixtures.randomId
import app.schema.Attachment
import app.schema.AttachmentTypeEnum
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly
import org.json.JSONObject

data class Upload(private val id: String = randomId(), val file: File) {

    var isUploading by mutableStateOf(false)
    var url by mutableStateOf<String?>(null)
    var error by mutableStateOf<Throwable?>(null)

    // Callers suspended in upload() until the running request finishes
    private val continuations = mutableListOf<Continuation<String>>()

    suspend fun upload() = suspendCoroutine<String> { c ->
        url?.let {
            c.resume(it)
        } ?: error?.let {
            c.resumeWithException(Error(it))
        } ?: run {
            continuations += c
            if (!isUploading)
                startUpload()
        }
    }

    suspend fun awaitAttachment(): Attachment {
        upload()
        // upload() only returns normally once url is set, so toAttachment() is non-null here.
        return toAttachment()!!
    }

    /**
     * Derived from the MIME type prefix, so "image/png" gives image. An unknown extension falls
     * back to application/octet-stream and gives file.
     */
    val mediaKind: AttachmentTypeEnum
        get() {
            val type = MediaHttp.getMimeType(file)
            return when {
                type.startsWith("image") -> AttachmentTypeEnum.image
                type.startsWith("video") -> AttachmentTypeEnum.video
                type.startsWith("audio") -> AttachmentTypeEnum.audio
                else -> AttachmentTypeEnum.file
            }
        }

    /**
     * Returns null until an upload succeeds. The id is fixed per Upload, so repeated calls give
     * attachments with the same id.
     */
    fun toAttachment(): Attachment? {
        return url?.let {
            Attachment(
                id = id,
                type = mediaKind,
                url = it
            )
        }
    }

    /**
     * Does nothing if a URL already exists or a request is in flight.
     */
    fun startUpload() {
        if (url != null)
            return

        if (isUploading)
            return

        isUploading = true
        // Clearing the earlier error here is what lets a failed upload be retried.
        error = null

        ChannelCoroutines.launch {

            var resp: Response? = null
            try {
                resp = ChannelCoroutines.runInBackground {
                    val body = file.asRequestBody(MediaHttp.getMimeType(file).toMediaTypeOrNull())
                    val request = Request.Builder()
                        .url("${ServerConfig.server.getHttpUrl()}/misc/upload/${file.name}")
                        .post(body)
                        .build()
                    MediaHttp.getClient().newCall(request).execute()
                }
                // A non-2xx response is only logged; url stays null, so the check after the try
                // turns it into the generic error.
                if (!resp.isSuccessful) {
                    Logger2.log(
                        "Upload response code: ${resp.code} Message: ${resp.message}"
                    )
                } else {
                    // Expects a JSON body with a "url" key. A missing key or bad JSON throws and
                    // is caught below as the error.
                    url = resp.body?.string()?.let {
                        JSONObject(it).getString("url")
                    }
                }
            } catch (e: Exception) {
                Logger2.log(e)
                error = e
            } finally {
                // Runs on both success and failure, so the response is always released.
                resp?.closeQuietly()
            }

            // Covers a failed status or an empty body, where no exception set error.
            if (url == null && error == null) {
                error = Error("Unknown error occurred")
            }

            // Reset before resuming, so a resumed caller that calls upload() again sees no request
            // running.
            isUploading = false

            // Resume each waiting caller once, then drop them so none is resumed twice.
            val waiting = continuations.toList()
            continuations.clear()
            url?.let {
                waiting.forEach { c -> c.resume(it) }
            } ?: error?.let { e ->
                waiting.forEach { c -> c.resumeWithException(e) }
            }
        }
    }
}
