/*
 * Counts down over the media's length, checking playback progress every 200 ms. When the player
 * first reaches half its duration while completed is false, it marks the education completed,
 * submits one exercise result in the view model's coroutine scope and cancels the view model's
 * stored timer.
 */
package education.detail

import android.os.CountDownTimer
import app.di.LoggerConfig
import app.exercise4.ExerciseResults
import app.log.DebugLog
import com.valnetro.android.patient.io.PatientException
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ExerciseCompletionTimer(private val viewModel: EducationDetailViewModel, timeInMillis: Long) :
    CountDownTimer(timeInMillis, 200) {

    // Once half of the media has been played, the education counts as completed and the result is submitted.
    override fun onTick(millisUntilFinished: Long) {
        val currentDuration =
            viewModel.playerHelper.player.currentPosition.toFloat()
        val totalDuration = viewModel.playerHelper.player.duration
        // Example: position 30000 ms of a 60000 ms duration gives 0.5, which qualifies; a null
        // completed value never qualifies.
        if (currentDuration / totalDuration >= .5 && viewModel.completed.value == false) {
            // Set before launching so later ticks cannot submit a second result; a failed save is
            // therefore not retried.
            viewModel.completed.value = true
            viewModel.coroutineScope.launch {
                val exerciseResults = ExerciseResults(
                    viewModel.educationExerciseConfig.id,
                    viewModel.education.sessionNumber,
                    1,
                    false,
                    0,
                    viewModel.startedAt ?: LocalDateTime.now(),
                    LocalDateTime.now(),
                    null,
                    null
                )
                try {
                    // Waits for the first emission of the save; a PatientException is logged below
                    // rather than rethrown.
                    viewModel.useCase.repository.saveExerciseResults(exerciseResults).first()
                } catch (e: PatientException) {
                    DebugLog.error("unexpected error sending exercise results")
                    val message = "error submitting educational results  (config id: ${viewModel.educationExerciseConfig.id})"
                    LoggerConfig.logger.logError(
                        message,
                        PatientException(
                            e.error,
                            message
                        )
                    )
                }
            }
            viewModel.countDownTimer?.cancel()
        }
    }

    override fun onFinish() {
    }
}
