package app.exercise.completion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise3.ExerciseExecutionState
import app.usecases.ExerciseStatesRepository
import app.usecases.GetProfileUseCase
import app.patient.repositories.UserRepository
import app.storage.UserProfileStore
import app.usecases.SendUserFeedbackAction
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExerciseCompletionViewModel : ViewModel(), KoinComponent {

    private val exerciseRepository: ExerciseStatesRepository by inject()
    private val patientRepository: GetProfileUseCase by inject()
    private val feedbackRepository: UserRepository by inject()
    val preferencesRepository: UserProfileStore by inject()

    val feedbackSent = MutableLiveData<Boolean>()
    val feedbackError = MutableLiveData<PatientException?>()
    val remainingExercises = MutableLiveData<List<ExerciseExecutionState>>()
    /**
     * The user's uuid: sent with the app feedback and the key of the review prompt's stored
     * dates. Read when sendFeedback launches, so it must be set before that call. Until then it
     * is sent as the empty string.
     */
    var exerciseId = ""

    // Setup coroutines, use Job so we can cancel all launched jobs at once and SupervisorJob so that
    // if one child fails, it does not cancel others
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    val coroutineScope: CoroutineScope
        get() = scope

    fun getRemainingExercises() {
        scope.launch {
            // This collector keeps running and replaces the list on the main thread for every
            // emission until onCleared cancels the job. Each call starts another collector.
            exerciseRepository.getAllExerciseStates().collect {
                remainingExercises.value = it
            }
        }
    }

    /**
     * Sends the app feedback (user_feedbacks) with the device's data; feedbackSent is set once
     * it went through.
     */
    suspend fun sendFeedback(
        appId: String,
        buildCode: String,
        deviceModel: String,
        feedback: String,
        osVersion: String,
    ) {
        try {
            SendUserFeedbackAction(feedbackRepository, appId, buildCode, deviceModel, feedback, osVersion, exerciseId)
                .sendUserFeedback()
                .collect()
            feedbackSent.value = true
        } catch (e: PatientException) {
            feedbackError.value = e
        }
    }


    override fun onCleared() {
        // Stops running collectors and pending sends. This scope cannot launch anything
        // afterwards.
        job.cancel()
    }
}
