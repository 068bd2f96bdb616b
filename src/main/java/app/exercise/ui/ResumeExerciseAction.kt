/*
 * Serves as the resume callback of the skip dialog. It calls k(true) on isNavigationVisible, then
 * passes a new ExerciseControllerCoroutine for the same controller to kn.g_2.b together with
 * controller.l.
 */
package app.exercise.ui

import app.therapy.exercise.ExerciseController
import app.therapy.exercise.ExerciseControllerCoroutine
import app.therapy.exercise.ExerciseFlowViewModel
import kotlin.jvm.internal.Lambda

class ResumeExerciseAction(private val viewModel: ExerciseFlowViewModel,
                           private val controller: ExerciseController
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.isNavigationVisible.k(true)
        kn.g_2.b(
            controller.l,
            null,
            null,
            ExerciseControllerCoroutine(controller, null),
            3,
            null
        )
    }
}
