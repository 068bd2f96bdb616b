/*
 * Sends the view model's draft for a session and reports the outcome through its LiveData fields.
 */
package app.feedback

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseUserRating
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

internal suspend fun FeedbackViewModel.sendFeedback(sessionId: Long) {
    try {
        val draftFeedback = draft
        // Without a chosen rating the feedback is sent as "Ok"
        val feedback = if (draftFeedback.rating == Int.MIN_VALUE) {
            draftFeedback.copy(rating = ExerciseUserRating.Ok.rating)
        } else draftFeedback
        // Each emitted response sets feedbackSent to true and its content is ignored;
        // LiveData.value needs the main thread, so this must run in a main-thread context.
        feedbackUseCase.sendFeedback(feedback, sessionId).collect {
            feedbackSent.value = true
        }
    } catch (exception: PatientException) {
        // Network errors go to networkError, other PatientExceptions to sendError; other exception
        // types propagate.
        when (exception.error) {
            PatientError.NetworkError -> {
                networkError.value = exception
            }
            else -> sendError.value = exception
        }
    }
}
