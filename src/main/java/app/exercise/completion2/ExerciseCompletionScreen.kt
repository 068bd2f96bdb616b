/*
 * Shows the exercise completion screen and decides what happens when the user leaves it, through a
 * back press or through the flow's closeClicked signal. Both paths follow one rule: once every
 * exercise is done, showReviewPrompt runs. Otherwise a back press is handed to p_2.F with the
 * cancel strings and a close action, and the close signal moves a daily flow forward.
 * showReviewPrompt reads per-exercise flags and dates from NeverAskStore. It either passes a chain
 * of callbacks to p_2.F or sets closeFlow itself.
 */
package app.exercise.completion2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.p_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Box
import app.exercise.completion.ExerciseCompletionViewModel
import app.storage.NeverAskStore
import app.therapy.exercise.ExerciseFlowViewModel
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import com.valnetro.android.patient.cyrinia.R
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

@Composable
fun ExerciseCompletionScreen(
    exerciseFlowViewModel: ExerciseFlowViewModel,
) {
    val context = LocalContext.current
    val exerciseCompletionViewModel = getViewModel<ExerciseCompletionViewModel>()
    val userReviewRequestedDateProvider = get<NeverAskStore>()
    val exercise = exerciseFlowViewModel.exercise
    // This is null until the LiveData first emits, and while it is null the completion test below
    // is false for every flow other than SINGLE.
    val remainingExercises by exerciseCompletionViewModel.remainingExercises.observeAsState()
    val flowType = exerciseFlowViewModel.flowType
    // A single exercise always counts as the end of the flow
    val allExercisesCompleted =
        flowType == ExerciseFlowType.SINGLE || remainingExercises?.isEmpty() == true
    val flowCanceled = exerciseFlowViewModel.closeClicked.observeAsState()
    val completionData = exerciseCompletionViewModel.feedbackSent
    // The same MutableState is passed to both showReviewPrompt and ExerciseCompletionContent, so
    // either one can change what the other sees.
    val showFeedbackDialog = remember { mutableStateOf(false) }

    // Replaces the default back navigation. A finished flow gets the review prompt, and an
    // unfinished one goes to p_2.F with the cancel strings and an action that sets closeFlow.
    BackHandler {
        if (allExercisesCompleted) {
            showReviewPrompt(
                context,
                exerciseCompletionViewModel,
                exerciseFlowViewModel,
                userReviewRequestedDateProvider,
                showFeedbackDialog,
            )
        } else {
            p_2.F(
                context,
                R.string.flow_cancel_dialog_title,
                R.string.flow_cancel_dialog_bodytext,
                R.string.flow_cancel_dialog_yes,
                R.string.flow_cancel_dialog_no,
                ShowFeedbackAction(exerciseFlowViewModel),
            )
        }
    }

    // This runs during composition whenever closeClicked holds true. Resetting it to false at the
    // end stops the next recomposition from repeating the prompt or the navigation.
    if (flowCanceled.value == true) {
        if (allExercisesCompleted) {
            showReviewPrompt(
                context,
                exerciseCompletionViewModel,
                exerciseFlowViewModel,
                userReviewRequestedDateProvider,
                showFeedbackDialog,
            )
        } else {
            // With exercises still left, a daily flow moves on by setting nextExercise. Flow types
            // without a branch here only get closeClicked reset.
            when (flowType) {
                ExerciseFlowType.DAILY_FLOW -> exerciseFlowViewModel.nextExercise.value = true
                ExerciseFlowType.SINGLE -> exerciseFlowViewModel.closeFlow.value = true
                else -> Unit
            }
        }
        exerciseFlowViewModel.closeClicked.value = false
    }

    Scaffold {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            ExerciseCompletionContent(
                showFeedbackDialog,
                completionData,
                remainingExercises,
                allExercisesCompleted,
                context,
                exerciseCompletionViewModel,
                exerciseFlowViewModel,
                userReviewRequestedDateProvider,
                exercise,
                flowType,
            )
        }
    }
}

/**
 * Uses exerciseId as the key into both preference stores, and an empty id skips straight to
 * setting closeFlow. The prompt is held back when the never-ask flag is true or when the stored
 * request date is less than two weeks old. For example, with a request stored on the 1st and today
 * being the 10th, today falls before the 15th, so nothing is shown and closeFlow is set.
 */
fun showReviewPrompt(
    context: Context,
    exerciseCompletionViewModel: ExerciseCompletionViewModel,
    exerciseFlowViewModel: ExerciseFlowViewModel,
    userReviewRequestedDateProvider: NeverAskStore,
    showFeedbackDialog: MutableState<Boolean>,
) {
    val askReviewFileName = exerciseCompletionViewModel.exerciseId
    if (askReviewFileName.isNotEmpty()) {
        var showReview = true
        if (!userReviewRequestedDateProvider.neverAskPrefs.getBoolean(askReviewFileName, false)) {
            if (userReviewRequestedDateProvider.lastRequestedPrefs.contains(askReviewFileName)) {
                val dateTime = try {
                    LocalDateTime.parse(
                        userReviewRequestedDateProvider.lastRequestedPrefs
                            .getString(askReviewFileName, ""),
                    )
                } catch (_: DateTimeParseException) {
                    LocalDateTime.now()
                }
                // Ask again at the earliest two weeks after the last request
                if (LocalDateTime.now().compareTo(dateTime.plusWeeks(2)) < 0) {
                    showReview = false
                }
            }
        } else {
            showReview = false
        }
        if (showReview) {
            // Two callbacks follow. The first saves the request date and then passes the feedback
            // strings with a close action and a state-setting action. The second builds the rating
            // dialog.
            p_2.F(
                context,
                null,
                R.string.review_dialog_text,
                R.string.review_dialog_no,
                R.string.review_dialog_yes,
                {
                    userReviewRequestedDateProvider.saveRequestDate(askReviewFileName)
                    p_2.F(
                        context,
                        null,
                        R.string.ask_feedback_dialog_text,
                        R.string.ask_feedback_dialog_no,
                        R.string.ask_feedback_dialog_yes,
                        ShowFeedbackAction(exerciseFlowViewModel),
                        SetStateTrueAction(showFeedbackDialog),
                    )
                },
                {
                    // setCancelable(false) means this dialog can only be left through one of its
                    // three buttons. Each button's listener receives the store, the exercise key
                    // and the flow view model.
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(R.string.rate_dialog_text)
                    builder.setCancelable(false)
                    builder.setNeutralButton(
                        R.string.rate_dialog_later,
                        RateLaterListener(userReviewRequestedDateProvider, askReviewFileName, exerciseFlowViewModel),
                    )
                    builder.setNegativeButton(
                        R.string.rate_dialog_no,
                        RateNoListener(userReviewRequestedDateProvider, askReviewFileName, exerciseFlowViewModel),
                    )
                    builder.setPositiveButton(
                        R.string.rate_dialog_yes,
                        RateYesListener(userReviewRequestedDateProvider, askReviewFileName, exerciseFlowViewModel, context),
                    )
                    val dialog = builder.create()
                    dialog.show()
                    // The message view can only be looked up after show(). The as? cast leaves a
                    // null or non-TextView result unstyled.
                    val view: View? = dialog.findViewById(android.R.id.message)
                    (view as? TextView)?.setTextAppearance(R.style.ValneTroText_Subtitle1_Secondary)
                },
            )
            // Returning here leaves closeFlow unset while the prompt is in charge. The line below
            // sets it only when no prompt was shown.
            return
        }
    }
    exerciseFlowViewModel.closeFlow.value = true
}
