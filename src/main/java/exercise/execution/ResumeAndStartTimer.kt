/*
 * Resumes the animation and starts a new countdown from the use case's startOffsetMs, so a set
 * continues with its remaining time; the timer is kept on the view model.
 */
package exercise.execution

import com.valnetro.android.patient.features.therapy.exercise.execution.AnimationCoordinator

internal class ResumeAndStartTimer(private val viewModel: ExerciseExecutionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.animationCoordinatorLiveData.value = AnimationCoordinator.RESUME
        viewModel.countDownTimer =
            ExerciseCountdownTimer(
                millisInFuture = viewModel.exerciseExecutionUseCase.startOffsetMs,
                viewModel = viewModel,
            ).apply { start() }
    }
}
