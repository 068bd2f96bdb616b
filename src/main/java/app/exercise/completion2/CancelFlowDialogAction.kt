/*
 * Handles the close tap on the completion screen. When finishOnly is set, it calls
 * showReviewPrompt with the stored context, view models, store and dialog flag. Otherwise it
 * passes the flow-cancel title, body, yes and no strings to p_2.F, along with a lambda that sets
 * isRetrying.
 */
package app.exercise.completion2

import android.content.Context
import com.valnetro.android.patient.cyrinia.R
import app.exercise.completion.ExerciseCompletionViewModel
import app.therapy.exercise.ExerciseFlowViewModel
import androidx.compose.runtime.MutableState
import app.storage.NeverAskStore

class CancelFlowDialogAction(
    private val finishOnly: Boolean,
    private val context: Context,
    private val repository: ExerciseCompletionViewModel,
    private val viewModel: ExerciseFlowViewModel,
    private val navigator: NeverAskStore,
    private val dialogVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // ExerciseCompletionContent passes isLastExercise as finishOnly, so only the last exercise
        // skips the cancel strings.
        if (finishOnly) {
            showReviewPrompt(context, repository, viewModel, navigator, dialogVisible)
        } else {
            androidx.appcompat.widget.p_2.F(
                context,
                R.string.flow_cancel_dialog_title,
                R.string.flow_cancel_dialog_bodytext,
                R.string.flow_cancel_dialog_yes,
                R.string.flow_cancel_dialog_no,
                { viewModel.isRetrying.value = true },
            )
        }
    }
}
