/*
 * Cancels the view model's current countdown timer, if one is set.
 */
package education.detail

class CancelTimerAction(private val viewModel: EducationDetailViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.countDownTimer?.cancel()
    }
}
