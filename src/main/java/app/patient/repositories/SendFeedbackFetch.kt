/*
 * Posts exercise feedback through the repository API and emits the unwrapped response to the
 * collector. The call runs inside requestWithExceptionCheck.
 */
package app.patient.repositories

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import com.valnetro.android.patient.io.network.requestmodels.exercise.ExerciseFeedbackRequest
import com.valnetro.android.patient.io.network.requestmodels.exercise.ExerciseFeedbackRequestWrapper
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseFeedbackResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ExerciseFeedbackResponse>.sendFeedbackFetch(
    repository: TherapyExerciseRepository,
    request: ExerciseFeedbackRequest
) = requestWithExceptionCheck {
    // The API takes the feedback inside a wrapper, not as the bare request.
    val wrapper = ExerciseFeedbackRequestWrapper(request)
    val response = repository.api.sendFeedback(wrapper).unwrapOrThrow()
    emit(response)
}
