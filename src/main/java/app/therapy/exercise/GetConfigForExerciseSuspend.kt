/*
 * Collects the repository's configuration flow for one exercise and publishes every configuration
 * it emits to the view model's exerciseConfiguration. Repetition-and-set exercises with a zero
 * repetition duration are logged as a warning with their ids, title and types, but are still
 * published. A PatientException ends collection and lands in networkError for network failures or
 * in error otherwise; any other exception reaches the caller.
 */
package app.therapy.exercise

import app.exercise4.ExerciseConfiguration
import app.di.LoggerConfig
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.RepetitionDurationZeroException
import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

suspend fun GetConfigForExerciseSuspend(viewModel: ExerciseFlowViewModel, exerciseId: Long) {
    try {
        // flowOn moves only the upstream to IO; emit runs in the collector's context, so setting
        // LiveData.value here needs the caller on the main thread.
        viewModel.exerciseFlowUseCase.service.getConfigForExercise(exerciseId).flowOn(Dispatchers.IO).collect(object : FlowCollector<ExerciseConfiguration>{
            override suspend fun emit(value: ExerciseConfiguration) {
                value.apply {
                    // report repetition-based exercises whose repetition duration is zero
                    if (exerciseType == ExerciseType.REPETITIONS_AND_SETS && repetitionDuration == 0) {
                        val message =  StringBuilder()
                            .append("repetitionDuration is zero for")
                            .append(" exerciseId=${this.exerciseId}")
                            .append(", exerciseConfigId=$id")
                            .append(", exerciseTitle=$title")
                            .append(", exerciseType=${exerciseType.name}")
                            .append(", executionType=${executionType.name}")
                            .toString()
                        LoggerConfig.logger.logWarn(
                            message = message,
                            cause = RepetitionDurationZeroException(message),
                        )
                    }

                    viewModel.exerciseConfiguration.value = value
                }
            }
        })
    } catch (exception: PatientException) {
        // Only the error kind chooses the target LiveData.
        when (exception.error) {
            PatientError.NetworkError -> viewModel.networkError.value = exception
            else -> viewModel.error.value = exception
        }
    }
}
