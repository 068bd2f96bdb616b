/*
 * On invoke, calls controller.f.e() and then asks p_2.F to show a dialog. The dialog uses the skip
 * title, body, skip and resume strings, with a ResumeExerciseAction built from the same view model
 * and controller.
 */
package app.exercise.ui

import android.content.Context
import androidx.appcompat.widget.p_2
import app.therapy.exercise.ExerciseController
import app.therapy.exercise.ExerciseFlowViewModel
import com.valnetro.android.patient.cyrinia.R
import kotlin.jvm.internal.Lambda

class SkipDialogAction(private val controller: ExerciseController,
                       private val context: Context,
                       private val viewModel: ExerciseFlowViewModel
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // This call runs unconditionally before the dialog is requested, whichever button is later
        // chosen.
        controller.f.e()
        p_2.F(
            context,
            R.string.flow_skip_dialog_title,
            R.string.flow_skip_dialog_bodytext,
            R.string.flow_skip_dialog_skip,
            R.string.flow_skip_dialog_resume,
            ResumeExerciseAction(viewModel, controller)
        )
    }
}
