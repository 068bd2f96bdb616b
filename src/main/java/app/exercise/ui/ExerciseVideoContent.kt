/*
 * Renders the scrollable exercise screen from a nullable pair of configuration and categories, a
 * caller-owned PlayerView, a list of tool names and the current connection status. While the pair
 * is null, only a placeholder box and an indeterminate progress bar are drawn, and the rest of the
 * content is skipped. Otherwise the player is embedded, and the title and info row are read from
 * the pair's first element. Clicks go to action objects built from the two view models, the
 * context and the configuration. Whether the repeat button appears and whether the start button is
 * enabled are read afresh on each recomposition.
 */
package app.exercise.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.connectivity.ConnectionModel
import app.exercise.StringListContent
import app.exercise4.ExerciseCategories
import app.exercise4.ExerciseConfiguration
import app.exercise.ui.ExerciseComposables as ExerciseButtonContents
import app.therapy.exercise.ExerciseFlowViewModel
import app.video.VideoController
import com.google.android.exoplayer2.ui.PlayerView
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import java.util.Locale

/**
 * Draws the exercise screen body: a slot for the video first, then, once an exercise is present,
 * the title, top buttons, info row, optional tool list and bottom buttons; without an exercise a
 * progress bar runs under the placeholder.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ExerciseContent(
    exerciseFlowState: Pair<ExerciseConfiguration, ExerciseCategories?>?,
    playerView: PlayerView,
    playlist: List<String>?,
    exerciseFlowViewModel: ExerciseFlowViewModel,
    videoViewModel: VideoController,
    context: Context,
    connectionStatus: ConnectionModel?,
) {
    // Both branches use the same sizing (the "video" tag and 16/9), so the placeholder and the
    // player take the same room.
    val videoModifier = Modifier.layoutId("video").fillMaxWidth().aspectRatio(16f / 9f)
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // A null state skips everything below the progress bar, so no AndroidView is created while
        // loading.
        if (exerciseFlowState == null) {
            // Because it uses the same videoModifier, swapping this box for the player later does
            // not shift the content beneath it.
            Box(modifier = videoModifier.background(colorResource(R.color.videoPlaceholder)))
            // No progress value is given, so the bar runs indeterminately until the state arrives.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth().background(colorResource(R.color.white)),
                color = colorResource(R.color.colorPrimary),
            )
            // return@Column leaves only the Column's content lambda; nothing in ExerciseContent
            // follows the Column, so the effect is the same as ending the function.
            return@Column
        }
        // The caller owns playerView and passes it to PlayerViewFactory, which AndroidView invokes
        // to get the view when this node first enters composition.
        AndroidView(factory = PlayerViewFactory(playerView), modifier = videoModifier)

        // Only the first element of the pair feeds the title, info row and start action.
        val configuration = exerciseFlowState.first
        Text(
            configuration.title,
            modifier = Modifier.layoutId("title").padding(start = 16.dp, top = 16.dp, end = 16.dp),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h5,
        )

        // Top buttons row: both buttons get weight 1, so they share the row evenly.
        Row(modifier = Modifier.layoutId("topButtons").padding(16.dp)) {
            // Click handlers are objects built from the flow view model rather than inline
            // lambdas, and button faces come from ExerciseComposables under its alias.
            TextButton(
                onClick = SetLoadingCategoriesAction(exerciseFlowViewModel),
                modifier = Modifier.weight(1f).padding(end = 4.dp),
                content = ExerciseButtonContents.getInstructionsButtonLambda(),
            )
            TextButton(
                onClick = SetSavingAction(exerciseFlowViewModel),
                modifier = Modifier.weight(1f).padding(start = 4.dp),
                content = ExerciseButtonContents.getSettingsButtonLambda(),
            )
        }

        // Middle info row: total time, then sets and reps for repetition exercises, or sets alone
        // when there is more than one.
        Row(modifier = Modifier.layoutId("middleInfo").fillMaxWidth().background(colorResource(R.color.overlayColour))) {
            // Total time is always shown; weights split the row, e.g. 1 + 0.5 + 0.5 gives total
            // time half and sets and reps a quarter each, and 1 + 1 gives halves.
            InfoColumn(
                Modifier.weight(1f),
                stringResource(R.string.exercise_info_total_time),
                stringResource(R.string.generic_time_x_min, configuration.totalTaskDurationInMinutes),
            )
            // A repetition exercise always shows both sets and reps, even when setsCount is 1.
            if (configuration.exerciseType == ExerciseType.REPETITIONS_AND_SETS) {
                InfoColumn(Modifier.weight(0.5f), stringResource(R.string.exercise_info_sets), configuration.setsCount.toString())
                InfoColumn(Modifier.weight(0.5f), stringResource(R.string.exercise_info_reps), configuration.repetitionsCount.toString())
            } else if (configuration.setsCount > 1) {
                // For other types a setsCount of 1 or less hides this column, leaving total time
                // to fill the row; 3 sets shows "3".
                InfoColumn(Modifier.weight(1f), stringResource(R.string.exercise_info_sets), configuration.setsCount.toString())
            }
        }

        // Required tools, shown only when the list is not empty
        if (!playlist.isNullOrEmpty()) {
            // isNullOrEmpty treats a null list and an empty list alike, so neither draws the
            // heading.
            Column(modifier = Modifier.layoutId("toolInfo").fillMaxWidth().padding(top = 16.dp)) {
                Text(
                    stringResource(R.string.exercise_preparation_need).uppercase(Locale.ROOT),
                    modifier = Modifier.padding(start = 16.dp),
                    color = colorResource(R.color.blackTextHigh),
                    style = MaterialTheme.typography.overline,
                )
                // Items wrap onto new lines as needed, with 5dp between items and 10dp between
                // lines.
                FlowRow(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // StringListContent emits the entries inside the FlowRow's scope, so they take
                    // part in its wrapping.
                    StringListContent(playlist)
                }
            }
        }
        // fill = false gives the spacer a weighted share of leftover height without forcing it to
        // fill that share.
        Spacer(modifier = Modifier.weight(1f, fill = false))

        // Bottom buttons: repeat only once the video has ended, next only while online.
        Row(modifier = Modifier.layoutId("bottomButtons").padding(bottom = 16.dp)) {
            // When this is false the repeat button is left out entirely rather than disabled, and
            // the start button's weight then gives it the full row.
            if (videoViewModel.isEnabled()) {
                // Only start padding is set here; the start button's horizontal 16dp supplies the
                // gap between the two.
                OutlinedButton(
                    onClick = RepeatButtonClick(videoViewModel, context, exerciseFlowViewModel),
                    modifier = Modifier.weight(1f).padding(start = 16.dp),
                    shape = RoundedCornerShape(4.dp),
                    border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.12f)),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
                ) {
                    // The empty content description means accessibility services get no label for
                    // this icon.
                    Icon(painterResource(R.drawable.ic_baseline_refresh_24), "", tint = colorResource(R.color.buttonsColor))
                }
            }
            // A null connectionStatus makes the safe call yield null, which fails the comparison,
            // so the button is disabled; any status other than AVAILABLE disables it too.
            val isEnabled = connectionStatus?.status == ConnectivityStatus.AVAILABLE
            // The action also receives connectionStatus, so it sees the same value that set the
            // enabled flag.
            Button(
                onClick = ExerciseInfoNoteAction(configuration, exerciseFlowViewModel, context, connectionStatus),
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                enabled = isEnabled,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.buttonsColor)),
                content = ExerciseButtonContents.getStartButtonLambda(),
            )
        }
    }
}

/**
 * Draws a label above a value, both centred; the caller's modifier carries the Row weight that
 * sets this column's width.
 */
@Composable
private fun InfoColumn(modifier: Modifier, label: String, value: String) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        Text(
            label.uppercase(Locale.ROOT),
            modifier = Modifier.padding(top = 16.dp, bottom = 6.dp),
            style = MaterialTheme.typography.overline,
        )
        // The value uses the larger h6 style with mirrored padding, so label and value sit close
        // together with 16dp outside.
        Text(value, modifier = Modifier.padding(top = 6.dp, bottom = 16.dp), style = MaterialTheme.typography.h6)
    }
}
