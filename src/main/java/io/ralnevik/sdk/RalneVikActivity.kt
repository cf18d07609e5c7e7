/*
 * Hosts the chat UI in an activity. onCreate stores the activity in a static weak reference,
 * starts the manager with the application context, then sets the composable content. showGifPicker
 * opens a dark, waterfall, GIF-only picker whose callback forwards the chosen image URL to the
 * registry's onGifSelected handler.
 */
package io.ralnevik.sdk

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.chat.ChatRegistry
import app.chat.operations.ChatActivityComposables
import app.chat.operations.RalneVikManager
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.themes.GPHTheme
import com.giphy.sdk.ui.themes.GridType
import com.giphy.sdk.ui.views.GiphyDialogFragment
import java.lang.ref.WeakReference

class RalneVikActivity : AppCompatActivity() {

    companion object {
        /**
         * Weak so the companion never keeps a destroyed activity alive; starts empty, so get()
         * returns null until onCreate runs.
         */
        private var activityRef: WeakReference<RalneVikActivity> = WeakReference(null)

        internal fun getActivityRef(): WeakReference<RalneVikActivity> = activityRef
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the manager starts and the content is set, so code they reach can already
        // find this activity.
        activityRef = WeakReference(this)
        RalneVikManager.getInstance().start(applicationContext)
        setContent(content = ChatActivityComposables.chatLambda)

    }

    fun showGifPicker() {
        val settings = GPHSettings(gridType = GridType.waterfall, theme = GPHTheme.Dark)
        settings.mediaTypeConfig = arrayOf(GPHContentType.gif)
        val gifDialog: GiphyDialogFragment = GiphyDialogFragment.newInstance(settings)
        gifDialog.gifSelectionListener = GifPickerCallback()
        gifDialog.show(supportFragmentManager, "gifs_dialog");
    }

    class GifPickerCallback : GiphyDialogFragment.GifSelectionListener {
        override fun onGifSelected(
            media: Media,
            searchTerm: String?,
            selectedContentType: GPHContentType
        ) {
            // Tries the fixed-width rendition, then fixed-width-small, then original; if none has
            // a GIF URL, nothing is forwarded.
            val url = media.images.fixedWidth?.gifUrl ?: media.images.fixedWidthSmall?.gifUrl ?: media.images.original?.gifUrl
            url?.let {
                // With no onGifSelected listener registered, the chosen URL is silently discarded.
                ChatRegistry.shared.onGifSelected?.invoke(url)
            }
        }

        override fun onDismissed(selectedContentType: GPHContentType) {

        }

        override fun didSearchTerm(term: String) {

        }

    }

}
