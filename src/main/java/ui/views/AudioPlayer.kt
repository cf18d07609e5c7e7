/*
 * Plays audio from a URL with a play/pause button, elapsed time, a seek slider and the total
 * duration, and turns milliseconds into clock text. AudioPlayer keeps one remembered ExoPlayer
 * whose listener copies the playing flag, position and duration into Compose state. The UI reads
 * that state and drives the player through play, pause and seekTo. While playing, a coroutine
 * advances the shown position one second at a time between listener updates, and the player is
 * released when the composable leaves composition. formatTime produces the text on each side of
 * the slider.
 */
package ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.fixtures.select
import io.ralnevik.sdk.R
import kotlinx.coroutines.delay
import theme.AppTheme

@Composable
fun AudioPlayer(url: String) {
    val context = LocalContext.current
    val isPlaying = remember { mutableStateOf(false) }
    val position = remember { mutableStateOf(0L) }
    val duration = remember { mutableStateOf(0L) }
    // remember has no key, so the player is built and prepared only on first composition, and
    // later recompositions reuse it.
    val player = remember {
        val builder = ExoPlayer.Builder(context)
        val player = builder.build()
        val provider = DefaultDataSource.Factory(context)
        val dss = DefaultDataSource.Factory(context, provider)
        val mediaSource =
            ProgressiveMediaSource.Factory(dss).createMediaSource(MediaItem.fromUri(url))
        player.setMediaSource(mediaSource)
        player.prepare()
        // The listener writes back into the state holders above, so position and duration are read
        // again from the player whenever it becomes ready or starts or stops playing.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    position.value = player.currentPosition
                    duration.value = player.contentDuration
                }
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying.value = playing
                position.value = player.currentPosition
                duration.value = player.contentDuration
            }
        })
        player
    }

    player.playWhenReady = false
    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
    // REPEAT_MODE_ONE loops the single item when it ends.
    player.repeatMode = Player.REPEAT_MODE_ONE

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .clickable {
                    if (player.isPlaying) {
                        player.pause()
                    } else {
                        player.play()
                    }
                }
                .square(44)
                .background(AppTheme.colors.primary, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(
                    select(
                        isPlaying.value, R.drawable.pause_fill, R.drawable.play_fill
                    )
                ),
                contentDescription = "play audio",
                modifier = Modifier.square(12),
                tint = Color.White
            )
        }
        Space()
        Text(
            formatTime(position.value),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.secondaryText
        )
        Space()
        // The slider works in seconds while the state holds milliseconds. Dragging to 12.7 pauses
        // and stores 12000, and only on release does the player seek there and resume.
        Slider(value = position.value / 1000f, onValueChange = {
            player.pause()
            position.value = it.toLong() * 1000
        }, modifier = Modifier.width(width = Dp(AppTheme.sizes.slider.width)),
            valueRange = 0f..duration.value / 1000f, steps = 1, onValueChangeFinished = {
                player.seekTo(position.value)
                player.play()
            }, colors = SliderDefaults.colors(
                thumbColor = AppTheme.colors.primary,
                activeTrackColor = AppTheme.colors.primary,
                activeTickColor = AppTheme.colors.primary
            )
        )
        Space()
        Text(
            formatTime(duration.value),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.secondaryText
        )
    }
    if (isPlaying.value) {
        // Advance the shown position once per second while playing
        LaunchedEffect(position.value) {
            // Keying the effect on position makes each increment restart it, so it repeats once
            // per second. When playing stops, the effect leaves composition and is cancelled.
            delay(1000)
            position.value += 1000
        }
    }
    // The constant key means onDispose runs only when AudioPlayer leaves composition, which
    // releases the player.
    DisposableEffect(key1 = "player") {
        onDispose {
            player.release()
        }
    }
}

fun formatTime(ms: Long): String {
    var secondsLeft = ms / 1000
    // Anything under one second, including a duration not yet read, formats as empty text.
    if (secondsLeft == 0L) {
        return ""
    }
    // Example: 3725000 ms gives 3725 s, which is 62 minutes and 5 seconds, then 1 hour and 2
    // minutes, so "1:2:" is built before the seconds. Minutes are not zero-padded.
    var minutesLeft = (secondsLeft - (secondsLeft % 60)) / 60
    secondsLeft %= 60
    val hoursLeft = (minutesLeft - (minutesLeft % 60)) / 60
    minutesLeft %= 60
    var result = ""
    if (hoursLeft > 0) {
        result += "$hoursLeft:"
    }
    result += "$minutesLeft:"
    return result + select(secondsLeft < 10, "0$secondsLeft", "$secondsLeft")
}
