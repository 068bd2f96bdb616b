/*
 * Renders the end-of-exercise screen and turns each user choice into a flag on
 * ExerciseFlowViewModel or a call to showReviewPrompt. The remaining-exercise list drives the
 * artwork, body text and counter. isLastExercise decides what the close and main buttons do and
 * which label the main button shows. feedbackVisible is shared by the close action, the review
 * prompt and showFeedbackDialog, while isFinished is only passed on to that dialog. Feedback typed
 * in the dialog goes to repository.sendFeedback, launched in repository.coroutineScope.
 */
package app.exercise.completion2

import android.content.Context
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import app.exercise.completion.ExerciseCompletionViewModel
import app.exercise3.ExerciseExecutionState
import app.exercise4.ExerciseConfiguration
import app.storage.NeverAskStore
import app.survey2.showFeedbackDialog
import app.therapy.exercise.ExerciseFlowViewModel
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Completion screen body. It draws the background, close button, illustration, title, remaining
 * texts and counter, then the button row and feedback dialog. The art follows the remaining count:
 * none left, one left, or more (a null list counts as more).
 */
@Composable
fun ExerciseCompletionContent(
    feedbackVisible: MutableState<Boolean>,
    isFinished: MutableLiveData<Boolean>,
    exercises: List<ExerciseExecutionState>?,
    isLastExercise: Boolean,
    context: Context,
    repository: ExerciseCompletionViewModel,
    viewModel: ExerciseFlowViewModel,
    navigator: NeverAskStore,
    sessionInfo: ExerciseConfiguration,
    flowType: ExerciseFlowType?,
) {
    // A nullable size lets both when blocks below match 0 and 1 directly, with null falling into
    // else without a separate check.
    val size = exercises?.size
    Box(modifier = Modifier.fillMaxSize()) {
        // Box stacks children in call order, so the close button and the column draw over this
        // full-screen background.
        Image(
            painterResource(
                when (size) {
                    0 -> R.drawable.ic_exercise_completion_background_last
                    1 -> R.drawable.ic_exercise_completion_background_one_left
                    else -> R.drawable.ic_exercise_completion_background_regular
                }
            ),
            "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The close button builds a fresh CancelFlowDialogAction on each composition, using the
        // current isLastExercise as its finishOnly switch.
        IconButton(
            onClick = CancelFlowDialogAction(isLastExercise, context, repository, viewModel, navigator, feedbackVisible),
            modifier = Modifier.padding(8.dp),
            content = FeedbackButtons.feedbackButtonContent,
        )
        // The 56 dp top inset is the close button's 8 dp padding plus the 48 dp Material
        // icon-button size, so the column starts below that button.
        Column(
            modifier = Modifier.fillMaxSize().padding(top = 56.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Column places children top to bottom in call order; the layoutId tags carry
            // CompletionConstraintSet's names, but Column itself does not read them.
            Image(
                painterResource(
                    when (size) {
                        0 -> R.drawable.ic_exercise_completion_illustration_last_1
                        1 -> R.drawable.ic_exercise_completion_illustration_one_left
                        else -> R.drawable.ic_exercise_completion_illustration_regular
                    }
                ),
                "",
                modifier = Modifier.layoutId("completionImage").padding(bottom = 19.dp),
            )
            Text(
                stringResource(R.string.exercise_completion_well_done),
                modifier = Modifier.layoutId("completionTitle").padding(bottom = 12.dp),
                style = MaterialTheme.typography.h5,
            )
            // With a null list, the body text, counter and second illustration are all skipped,
            // leaving only the image and title above the buttons.
            if (exercises != null) {
                // Example: a list of 4 items picks the x-exercises-left string with 4 filled in,
                // while 1 and 0 each have their own fixed string.
                val bodyText = when (exercises.size) {
                    0 -> stringResource(R.string.exercise_completion_zero_exercises_left)
                    1 -> stringResource(R.string.exercise_completion_one_exercise_left)
                    else -> stringResource(R.string.exercise_completion_x_exercises_left, exercises.size)
                }
                Text(
                    bodyText,
                    modifier = Modifier.layoutId("completionBody").padding(bottom = 12.dp),
                    fontFamily = FontFamily.SansSerif,
                    style = MaterialTheme.typography.body1,
                )
                // The counter text comes from viewModel.formatProgress, given the same
                // remaining-list size used for the body text.
                Text(
                    viewModel.formatProgress(exercises.size),
                    modifier = Modifier.layoutId("completionCounter")
                        .background(colorResource(R.color.completionCounterBackground))
                        .padding(horizontal = 12.dp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif,
                    style = MaterialTheme.typography.body1,
                )
                // The second illustration appears only when no exercises remain, matching the
                // last-exercise background and first illustration chosen above.
                if (exercises.isEmpty()) {
                    Image(
                        painterResource(R.drawable.ic_exercise_completion_illustration_last_2),
                        "",
                        modifier = Modifier.layoutId("completionImage2"),
                    )
                }
            }
            // The weighted empty Box takes all leftover column height, which pushes the button row
            // to the bottom of the screen.
            Box(modifier = Modifier.weight(1f))
            // Row holding the completion buttons
            Row(modifier = Modifier.layoutId("completionButtons").fillMaxWidth()) {
                // The secondary button is shown only when the exercise asks for feedback; a tap
                // only sets secondaryActionRequested.
                if (sessionInfo.feedback) {
                    OutlinedButton(
                        onClick = { viewModel.secondaryActionRequested.value = true },
                        modifier = Modifier.weight(1f).padding(16.dp),
                        shape = RoundedCornerShape(4.dp),
                        border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.12f)),
                        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
                        content = FeedbackButtons.feedbackOutlinedButton,
                    )
                }
                // Both buttons use weight 1f, so they split the row width equally when the
                // outlined button is present; otherwise the main button fills the row.
                Button(
                    onClick = {
                        if (isLastExercise) {
                            showReviewPrompt(context, repository, viewModel, navigator, feedbackVisible)
                        } else {
                            // A null flowType, or any type other than DAILY_FLOW and SINGLE, hits
                            // the empty branch, so the tap changes nothing.
                            when (flowType) {
                                ExerciseFlowType.DAILY_FLOW -> viewModel.isCompleted.value = true
                                ExerciseFlowType.SINGLE -> viewModel.isRetrying.value = true
                                else -> {}
                            }
                        }
                    },
                    modifier = Modifier.weight(1f).padding(16.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.buttonsColor)),
                ) {
                    // Locale.ROOT keeps the upper-casing independent of the device locale.
                    Text(
                        stringResource(
                            if (isLastExercise) R.string.exercise_completion_finish else R.string.exercise_completion_continue
                        ).uppercase(Locale.ROOT),
                        color = colorResource(R.color.whiteTextHigh),
                    )
                }
            }
        }
    }

    // The device string joins manufacturer, brand and model with single spaces, for example
    // "Maker Brand Model". The package name and version strings passed here are fixed literals,
    // not values read at runtime.
    val onSendFeedback: (String) -> Unit = { feedbackText ->
        val deviceModel = Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        repository.coroutineScope.launch {
            // Arguments go in this order: fixed package name, fixed version string, device model,
            // feedback text, OS version. The device and OS values are read inside the lambda, so
            // they reflect the moment of sending.
            repository.sendFeedback(
                "com.example.android.patient.clinic",
                "330/3.7.13",
                deviceModel,
                feedbackText,
                osVersion,
            )
        }
    }
    // The feedback dialog's cancel sets isRetrying to true.
    showFeedbackDialog(feedbackVisible, onSendFeedback, { viewModel.isRetrying.value = true }, isFinished)
}
