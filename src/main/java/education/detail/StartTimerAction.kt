/*
 * Starts a completion timer lasting the player's duration, only when completed is exactly false,
 * and stores it so it can be cancelled later.
 */
package education.detail

class StartTimerAction(private val viewModel: EducationDetailViewModel) : () -> Unit {

    override operator fun invoke() {
        if (viewModel.completed.value == false) {
            val timerDuration =
                viewModel.playerHelper.player.duration
            val countDown =
                ExerciseCompletionTimer(viewModel, timerDuration)
            countDown.start()
            viewModel.countDownTimer = countDown
        }
    }
}
