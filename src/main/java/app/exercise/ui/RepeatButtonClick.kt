package app.exercise.ui

import android.content.Context
import app.therapy.exercise.ExerciseFlowViewModel
import app.video.VideoController

/**
 * The info screen's repeat button: plays the exercise video again.
 */
class RepeatButtonClick(
    private val videoController: VideoController,
    private val context: Context,
    private val viewModel: ExerciseFlowViewModel,
) : () -> Unit {
    override fun invoke() {
        videoController.repeat()
    }
}
