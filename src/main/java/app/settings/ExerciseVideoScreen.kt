/*
 * Builds the exercise settings screen: a title, an optional video preview with a speed picker, and
 * optional mirror and record toggles. One ExoPlayer is remembered for the screen and released when
 * the screen leaves composition. When speed controls are shown and the URL is not blank, the
 * controller's videoPlayer is bound to the same PlayerView, set to the stored speed, loaded, and
 * given a listener. A single remembered speed index is shared by the top bar actions and the
 * segment picker. The switch states come from the controller, and the record row appears only
 * while mirroring is on.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.survey2.SegmentPicker
import app.exercise.PlayerEventListener
import app.storage.CasparPrefs
import com.valnetro.android.patient.features.therapy.exercise.ExerciseSpeed
import com.valnetro.android.patient.cyrinia.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

@Composable
fun ShowExerciseVideo(
    title: String,
    videoUrl: String,
    showSpeedControls: Boolean,
    showMirrorToggle: Boolean,
) {
    val context = LocalContext.current
    val playerController: PlayerController = getViewModel()
    val preferences: CasparPrefs = get()
    // Remembered without keys, so one player instance survives every recomposition of this screen.
    val exoPlayer = remember { SimpleExoPlayer.Builder(context).build() }
    // Keyed on the player, so release runs once when the screen leaves composition; without it the
    // player would keep its resources after the screen is gone.
    DisposableEffect(exoPlayer) {
        onDispose { exoPlayer.release() }
    }
    // The apply block runs only on first composition, so a later change to showSpeedControls or
    // videoUrl neither reloads nor unbinds the video.
    val playerView = remember {
        PlayerView(context).apply {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            player = exoPlayer
            // The video is only loaded when the speed section (with its preview) is shown
            if (showSpeedControls && videoUrl.isNotBlank()) {
                // Speed is applied before load, so playback starts at the stored speed and not at
                // the player's default.
                val exerciseSpeed: ExerciseSpeed = preferences.getExerciseSpeed()
                // The controller's videoPlayer draws into this remembered view, so the preview
                // shown below plays whatever the controller loads.
                playerController.videoPlayer.setPlayerView(this)
                playerController.videoPlayer.setSpeed(exerciseSpeed.speed)
                playerController.videoPlayer.load(videoUrl, null)
                playerController.videoPlayer.setListener(PlayerEventListener(playerController))
            }
        }
    }

    // Index of the stored speed, or the last option if the stored speed is not offered
    val speedNumber = remember {
        // Both lookups read the stored speed. For example, a stored Normal gives state 1, while a
        // speed outside speedOptions gives lastIndex 2, which selects Fast.
        if (speedOptions.contains(preferences.getExerciseSpeed())) {
            mutableStateOf(speedOptions.indexOf(preferences.getExerciseSpeed()))
        } else {
            mutableStateOf(speedOptions.lastIndex)
        }
    }

    // TopBarActions receives the same speedNumber state and controller as the picker, so the
    // selection seen by the top bar actions and by the picker is the same value.
    Scaffold(
        topBar = {
            TopAppBar(
                backgroundColor = colorResource(R.color.white),
                title = SettingsComposables.infoTextContent,
                navigationIcon = { NavigationIconContent(context) },
                actions = { TopBarActions(showSpeedControls, preferences, speedNumber, playerController, context) },
            )
        },
    ) {
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            Text(
                text = title,
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                style = MaterialTheme.typography.subtitle1,
            )
            if (showSpeedControls) {
                if (videoUrl.isNotBlank()) {
                    // The factory hands back the already remembered PlayerView rather than
                    // creating a new one, and the 16:9 aspect ratio fixes the preview's height
                    // from its width.
                    AndroidView(
                        factory = PlayerViewFactory(playerView),
                        modifier = Modifier.padding(bottom = 12.dp).aspectRatio(16f / 9f),
                    )
                }
                Text(
                    modifier = Modifier.padding(bottom = 10.dp),
                    style = MaterialTheme.typography.subtitle1,
                    text = stringResource(R.string.exercise_settings_speed_title),
                )
                // The labels are mapped by position, so label i must describe speedOptions[i].
                // Picking a segment goes to ExerciseSpeedChange together with speedNumber and the
                // controller.
                SegmentPicker(
                    Modifier.fillMaxWidth().padding(bottom = 24.dp),
                    speedLabelResIds.map { stringResource(it).uppercase() },
                    speedNumber,
                    ExerciseSpeedChange(playerController, speedNumber),
                )
            }
            // The whole column is clickable, so a tap on the title or the caption triggers the
            // same action as a tap on the switch.
            if (showMirrorToggle) {
                Column(
                    modifier = Modifier
                        .padding(bottom = 24.dp)
                        .clickable(onClick = PlayerPlayAction(playerController)),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = stringResource(R.string.exercise_settings_mirror_title),
                            style = MaterialTheme.typography.subtitle1,
                        )
                        // With onCheckedChange null the switch does not toggle itself. Its checked
                        // look changes only when the controller's mirrorEnabled value changes, and
                        // the tap itself is handled by the clickable modifier.
                        Switch(
                            checked = playerController.mirrorEnabled.value,
                            onCheckedChange = null,
                            modifier = Modifier.clickable(onClick = PlayerResumeAction(playerController)),
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = colorResource(R.color.switchActive),
                                checkedTrackAlpha = 0.3f,
                            ),
                        )
                    }
                    // The negative offset pulls the caption up under the row title, and the end
                    // padding keeps the text out of the area beside the switch.
                    Text(
                        modifier = Modifier.offset(y = (-4).dp).padding(end = 72.dp),
                        text = stringResource(R.string.exercise_settings_mirror_message),
                        style = MaterialTheme.typography.caption,
                        color = colorResource(R.color.blackTextMedium),
                    )
                }
                // Recording can only be toggled while mirroring is on
                if (playerController.mirrorEnabled.value) {
                    // This block is read from mirrorEnabled on every recomposition, so turning
                    // mirroring off removes the record row at once.
                    Column(
                        modifier = Modifier.clickable(onClick = PlayerStopAction(playerController)),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                text = stringResource(R.string.exercise_settings_record_title),
                                style = MaterialTheme.typography.subtitle1,
                            )
                            // Like the mirror switch, this one only reflects recordEnabled from
                            // the controller and leaves the tap to its clickable modifier.
                            Switch(
                                checked = playerController.recordEnabled.value,
                                onCheckedChange = null,
                                modifier = Modifier.clickable(onClick = PlayerReleaseAction(playerController)),
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = colorResource(R.color.switchActive),
                                    checkedTrackAlpha = 0.3f,
                                ),
                            )
                        }
                        Text(
                            modifier = Modifier.offset(y = (-4).dp).padding(end = 72.dp),
                            text = stringResource(R.string.exercise_settings_record_message),
                            style = MaterialTheme.typography.caption,
                            color = colorResource(R.color.blackTextMedium),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The order here defines the indices stored in speedNumber. It must stay aligned with
 * speedLabelResIds, and the last entry is the fallback for an unlisted stored speed.
 */
val speedOptions: List<ExerciseSpeed> = listOf(
    ExerciseSpeed.Slow,
    ExerciseSpeed.Normal,
    ExerciseSpeed.Fast,
)

/**
 * Each entry is the label for the speedOptions entry at the same index, and the entries are shown
 * uppercased in the picker.
 */
val speedLabelResIds: List<Int> = listOf(
    R.string.exercise_settings_speed_slow,
    R.string.exercise_settings_speed_normal,
    R.string.exercise_settings_speed_fast,
)
