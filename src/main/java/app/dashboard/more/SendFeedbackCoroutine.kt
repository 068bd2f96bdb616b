package app.dashboard.more

import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal fun MoreViewModel.sendFeedback(
    feedbackAction: String,
    comment: String,
    rating: String,
    result_value: String,
    search_keyword: String,
) {
    scope.launch() {
        try {
            // collect() waits for the flow to complete; feedbackSent is set only if no
            // PatientException is thrown.
            feedbackRepository(
                feedbackAction,
                comment,
                rating,
                result_value,
                search_keyword,
                deviceUuid
            ).collect()
            feedbackSent.value = true
        } catch (exception: PatientException) {
            error.value = exception
        }
    }
}
