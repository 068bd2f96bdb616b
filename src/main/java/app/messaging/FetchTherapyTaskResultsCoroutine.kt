/*
 * Collects the therapy task results flow for one id and writes each emitted string into the view
 * model's input text, clearing the sending flag.
 */
package app.messaging

import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.flow.FlowCollector

class FetchTherapyTaskResultsCoroutine internal constructor(private val viewModel: MessagingViewModel, private val resultId: Long) {

    private class TherapyTaskResultCollector(private val viewModel: MessagingViewModel) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            viewModel.isSending.value = false
            // An empty emission is treated like a failure and shows the same error_loading text as
            // the PatientException path.
            viewModel.inputText.value = value.takeIf { it.isNotEmpty() } ?: "error_loading"
        }
    }


    suspend fun invokeSuspend() {
        try {

            viewModel.getJalraTroUseCase.getTherapyTaskResults(resultId)
                .collect(TherapyTaskResultCollector(viewModel))
        } catch (pe: PatientException) {
            viewModel.isSending.value = false
            viewModel.inputText.value = "error_loading"
        }
    }
}
