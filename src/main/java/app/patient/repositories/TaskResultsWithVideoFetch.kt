/*
 * Loads a therapy task's results and turns the first included item into a JalraTro of video URL,
 * cover URL and duration, then emits it. The body runs inside requestWithExceptionCheck.
 */
package app.patient.repositories

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.jalratro.JalraTro
import com.valnetro.android.patient.io.network.responsemodels.therapy.TherapyTaskResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<JalraTro>.taskResultsWithVideoFetch(
    repository: TherapyExerciseRepository,
    taskId: Long
) = requestWithExceptionCheck {
    val taskResults: TherapyTaskResult = repository.api.getTaskResults(taskId).unwrapOrThrow()
    // Without any result an empty video is emitted
    val videoData = if (taskResults.included.isEmpty()) {
        // Empty URLs and a NaN duration mark the empty case.
        JalraTro("", "", Double.NaN)
    } else {
        // Only the first included entry is read; any later entries are ignored.
        with(taskResults.included[0].attributes) {
            JalraTro(videoUrl, coverUrl, duration)
        }
    }
    emit(videoData)
}
