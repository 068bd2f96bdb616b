/*
 * Collects the repository's category flow, with its upstream on IO, and passes every emitted value
 * to exerciseResultTrigger on the collecting thread. A PatientException stops collection and goes
 * to networkError for network failures, otherwise to error; other exceptions propagate.
 */
package app.therapy.exercise

import app.exercise4.ExerciseCategories
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

suspend fun GetExerciseCategoriesSuspend(viewModel: ExerciseFlowViewModel) {
    try {
        viewModel.exerciseFlowUseCase.service.getExerciseCategories().flowOn(Dispatchers.IO).collect(object : FlowCollector<ExerciseCategories>{
            override suspend fun emit(value: ExerciseCategories) {
                viewModel.exerciseResultTrigger.value = value
            }
        })
    } catch (exception: PatientException) {
        when (exception.error) {
            PatientError.NetworkError -> viewModel.networkError.value = exception
            else -> viewModel.error.value = exception
        }
    }
}
