/*
 * Sends a results patch for one request id, carrying a single video UUID. The unwrapped response
 * is emitted into the calling flow, and the whole body runs inside requestWithExceptionCheck.
 */
package app.patient.repositories

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import com.valnetro.android.patient.io.network.responsemodels.therapy.PatchExerciseResultResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<PatchExerciseResultResponse>.patchExerciseResultsFetch(
    videoUuid: String,
    repository: TherapyExerciseRepository,
    requestId: Long
) = requestWithExceptionCheck {
    // The UUID is nested in two wrappers before it reaches the API call.
    val request = com.valnetro.android.patient.io.network.requestmodels.exercise.PatchExerciseResultRequestWrapper(
        com.valnetro.android.patient.io.network.requestmodels.exercise.PatchExerciseResultsRequest(videoUuid)
    )
    val patchExerciseResultResponse = repository.api.patchExerciseResults(requestId, request).unwrapOrThrow()
    emit(patchExerciseResultResponse)
}
