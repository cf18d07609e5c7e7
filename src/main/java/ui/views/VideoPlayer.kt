package ui.views

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@Composable
fun VideoPlayer(uri: Uri, modifier: Modifier = Modifier.clipToBounds()) {
    val context = LocalContext.current
    // Built once per uri and reused across recompositions. Preparing here starts loading the media
    // before the view attaches.
    val exoPlayer = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)
            val cacheSourceFactory = DefaultDataSource.Factory(context, dataSourceFactory)

            val mediaSource = ProgressiveMediaSource.Factory(cacheSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
            setMediaSource(mediaSource)
            prepare()
        }
    }
    // These setters run on every recomposition, so autoplay, looping and mute stay applied to the
    // remembered player.
    exoPlayer.playWhenReady = true // Autoplay
    exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    exoPlayer.repeatMode = Player.REPEAT_MODE_ALL // Loop
    exoPlayer.volume = 0f // mute

    // AndroidView to integrate PlayerView into Compose
    AndroidView(
        factory = {
            PlayerView(context).apply {
                // Zoom fills the view and crops the overflow instead of letterboxing.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                player = exoPlayer
                layoutParams = android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT
                )
                clipToOutline = true
            }
        },
        modifier = modifier,
        // A new uri brings a new player, which the view then shows.
        update = { it.player = exoPlayer }
    )

    // Clean up the player when the composable leaves composition or its uri changes
    DisposableEffect(exoPlayer) {
        // The player is released when this composable leaves composition or is replaced, and must
        // not be used after that.
        onDispose {
            exoPlayer.release()
        }
    }
}
