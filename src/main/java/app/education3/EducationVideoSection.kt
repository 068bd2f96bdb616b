/*
 * Renders the video area of an education screen: a loading bar and placeholder while the exercise
 * config is absent, then an embedded player view with a start button over it. It shares
 * EducationDetailViewModel with the header, wiring its playerHelper so playback start and stop
 * drive the view model's timer and playback errors land in viewModel.error. Pressing start begins
 * playback, records startedAt, hides the button and turns on the player controls. The columnScope
 * argument lets the video take the leftover column height in landscape. The blocks before and
 * after the video add either a completion card or a 10dp gap.
 */
package app.education3

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.exercise4.Education
import com.valnetro.android.patient.cyrinia.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import education.detail.EducationDetailViewModel
import java.time.LocalDateTime
import org.koin.androidx.compose.getViewModel

@Composable
fun EducationVideo(education: Education, columnScope: ColumnScope) {
    val context = LocalContext.current
    val activity = context as Activity
    val viewModel = getViewModel<EducationDetailViewModel>()
    val config = viewModel.exerciseConfig.observeAsState()
    val completed = viewModel.completed.observeAsState()
    // The start button is shown only if the shared player is not already playing; for example,
    // returning to a screen whose video is playing keeps the button hidden.
    val videoVisibility = remember { mutableStateOf(!viewModel.playerHelper.player.isPlaying) }
    val exoPlayer = remember { SimpleExoPlayer.Builder(activity).build() }
    // The locally built player is released when this composable leaves composition.
    DisposableEffect(exoPlayer) {
        onDispose { exoPlayer.release() }
    }
    val playerView = remember {
        PlayerView(activity).apply {
            // Controls start enabled only when playback is already running; otherwise the start
            // button turns them on.
            useController = viewModel.playerHelper.player.isPlaying
            player = exoPlayer
        }
    }
    // This assignment runs on every composition, so the view always shows the view model's shared
    // player.
    playerView.player = viewModel.playerHelper.player

    // These calls also run on every composition, so each recomposition sets the volume and
    // registers the listeners again.
    viewModel.playerHelper.setVolume(1f)
    viewModel.playerHelper.setStartedListener { viewModel.startTimer() }
    viewModel.playerHelper.setStoppedListener { viewModel.cancelTimer() }
    viewModel.playerHelper.setErrorListener { error ->
        viewModel.error.value = error
    }
    if (config.value == null) {
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.colorPrimary)
        )
    } else {
        // A spacer the height of the bar's stroke keeps the content below in place once the
        // loading bar disappears.
        Spacer(modifier = Modifier.height(ProgressIndicatorDefaults.StrokeWidth))
    }

    if (education.isCompleted || completed.value == true) {
        AnimatedVisibility(
            visible = education.isCompleted || completed.value == true,
            enter = fadeIn()
        ) {
            Card(
                shape = RoundedCornerShape(0.dp)
            ) {

            }
        }

    }else{
        Spacer(modifier = Modifier.height(10.dp))
    }
    // In landscape the video takes the remaining height of the column
    val boxModifier = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        Modifier
    } else {
        // `weight` is only available inside a ColumnScope, which is why the caller's scope is
        // passed in and entered here.
        with(columnScope) { Modifier.weight(1f) }
    }
    Box(modifier = boxModifier, contentAlignment = Alignment.TopCenter) {
        if (config.value == null) {
            // In portrait the height follows from the width at 16:9, so a 360dp-wide box is about
            // 202.5dp tall; in landscape the box fills the weighted area.
            val placeholderModifier = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Modifier
                    .aspectRatio(16f / 9f)
                    .background(colorResource(R.color.videoPlaceholder))
            } else {
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(colorResource(R.color.videoPlaceholder))
            }
            Box(modifier = placeholderModifier)
        } else {
            val playerModifier = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Modifier.aspectRatio(16f / 9f)
            } else {
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(colorResource(R.color.black))
            }

            // The factory returns the remembered PlayerView, so the same view instance is reused
            // across recompositions.
            AndroidView(
                factory = { playerView },
                modifier = playerModifier
            )

            if (videoVisibility.value) {
                // Clicking starts playback, records the start time in the view model, hides this
                // button and enables the controls.
                Button(
                    onClick = {
                        viewModel.playerHelper.start { }
                        viewModel.startedAt = LocalDateTime.now()
                        videoVisibility.value = false
                        playerView.useController = true
                    },
                    modifier = Modifier.align(Alignment.Center),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.buttonsColor))
                ) {
                    // The label and play icon of the decompiled PlayButtonLambda.
                    Text(text = stringResource(R.string.education_detail_start), color = colorResource(R.color.whiteTextHigh))
                    Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = colorResource(R.color.whiteTextHigh))
                }
            }

        }
    }
    // The same completion check as above is repeated below the video, adding either a completion
    // card or a 10dp gap.
    if (education.isCompleted || completed.value == true) {
        AnimatedVisibility(
            visible = education.isCompleted || completed.value == true,
            enter = fadeIn()
        ) {
            Card(
                shape = RoundedCornerShape(0.dp)
            ) {

            }
        }
    }else{
        Spacer(modifier = Modifier.height(10.dp))
    }
}
