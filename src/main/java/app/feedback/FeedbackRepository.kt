/*
 * Turns a feedback draft into a request for one exercise result and sends it through the injected
 * exercise repository, returning the response as a flow.
 */
package app.feedback

import app.patient.repositories.TherapyExerciseRepository
import com.valnetro.android.patient.io.network.requestmodels.exercise.ExerciseFeedbackRequest
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseFeedbackResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeedbackRepository : KoinComponent {

    /**
     * Koin's inject is lazy, so the repository is resolved on the first sendFeedback call.
     */
    private val api: TherapyExerciseRepository by inject()

    /**
     * The rating is copied as is, so a caller must replace the Int.MIN_VALUE placeholder before
     * calling.
     */
    fun sendFeedback(draft: UserFeedbackModel, exerciseResultId: Long): Flow<ExerciseFeedbackResponse> {
        val request = ExerciseFeedbackRequest(
            exerciseResultId = exerciseResultId,
            sessionValuation = draft.rating,
            painLevel = draft.painLevel,
            message = draft.comments
        )
        // flowOn moves the upstream request onto the IO dispatcher, while the collector keeps its
        // own context.
        return api.sendExerciseFeedback(request).flowOn(Dispatchers.IO)
    }
}
