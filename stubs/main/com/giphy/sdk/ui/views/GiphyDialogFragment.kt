// Stand-in for the Giphy SDK's com.giphy.sdk.ui.views.GiphyDialogFragment (the SDK is not served
// here): a plain picker over the GIFs the chat server serves at GET {httpUrl}/misc/gifs, which
// answers {"gifs": ["<url>", ...]}. Each entry shows its url's file name; a tap reports that GIF
// through gifSelectionListener and closes the dialog.
package com.giphy.sdk.ui.views

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import app.chat.operations.ServerConfig
import com.giphy.sdk.core.models.Image
import com.giphy.sdk.core.models.Images
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class GiphyDialogFragment : DialogFragment() {

    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType)
        fun onDismissed(selectedContentType: GPHContentType)
        fun didSearchTerm(term: String)
    }

    var gifSelectionListener: GifSelectionListener? = null

    private val gifs = mutableStateListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list is fetched off the main thread and handed to the main thread to show.
        Thread {
            try {
                val request = Request.Builder().url("${ServerConfig.server.getHttpUrl()}/misc/gifs").build()
                val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
                val array = JSONObject(body).getJSONArray("gifs")
                val urls = List(array.length()) { array.getString(it) }
                Handler(Looper.getMainLooper()).post { gifs.addAll(urls) }
            } catch (e: Exception) {
                Log.w("GiphyDialogFragment", "Could not load the GIF list", e)
            }
        }.start()
        return ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.background(Color.Black).verticalScroll(rememberScrollState())) {
                    gifs.forEach { url ->
                        Text(
                            url.substringAfterLast('/'),
                            color = Color.White,
                            modifier = Modifier.clickable { select(url) }.padding(16.dp)
                        )
                    }
                }
            }
        }
    }

    private fun select(url: String) {
        val image = Image(url)
        // The search term is always null and the content type always gif in this stub, and
        // didSearchTerm is never called, unlike the Giphy SDK, whose dialog reports the term the
        // user searched.
        gifSelectionListener?.onGifSelected(Media(Images(image, image, image)), null, GPHContentType.gif)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        gifSelectionListener?.onDismissed(GPHContentType.gif)
    }

    companion object {
        /**
         * The settings are ignored in this stub, while the Giphy SDK dialog takes its theme, grid
         * type and content types from them.
         */
        fun newInstance(settings: GPHSettings): GiphyDialogFragment = GiphyDialogFragment()
    }
}
