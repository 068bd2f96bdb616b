package app.therapy.exercise

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.countdown.CountdownResult
import app.exercise4.ExerciseCategories
import app.exercise4.ExerciseConfiguration
import app.exercise4.TherapyPlan
import app.livedata.combineLatest
import app.patient.database.ExerciseActivation
import app.usecases.DeleteExerciseByIdUseCase
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseResultResponse
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExerciseFlowViewModel(
    val exerciseFlowUseCase: ExerciseFlowUseCase,
    private val deleteExerciseByIdUseCase: DeleteExerciseByIdUseCase
) : ViewModel() {

    /**
     * Cancelled in onCleared, which stops category and config loads launched on scope. Writes
     * launched in GlobalScope are not stopped.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    var hasLoaded = false

    val therapyPlan = MutableLiveData<TherapyPlan>()
    val exerciseFlowType = MutableLiveData<ExerciseFlowType>()
    val exerciseConfiguration = MutableLiveData<ExerciseConfiguration>()
    val exerciseResultTrigger = MutableLiveData<ExerciseCategories>()
    /**
     * Each require* method throws IllegalArgumentException if its value has not been set yet.
     */
    fun requireExerciseConfiguration() : ExerciseConfiguration {
        return requireNotNull(exerciseConfiguration.value) { "exerciseConfiguration should not be null" }
    }
    fun requireExerciseFlowType() : ExerciseFlowType {
        return requireNotNull(exerciseFlowType.value) { "exerciseFlowType should not be null" }
    }
    fun requireTherapyPlan() : TherapyPlan {
        return requireNotNull(therapyPlan.value) { "therapyPlan should not be null" }
    }

    val combinedConfiguration: LiveData<Pair<ExerciseConfiguration, ExerciseCategories>> =
        combineLatest(exerciseConfiguration, exerciseResultTrigger) { config, results -> Pair(config, results) }

    val isLoadingPlan = MutableLiveData<Boolean>()
    val isLoadingCategories = MutableLiveData<Boolean>()
    val isSaving = MutableLiveData<Boolean>()
    val isFinished = MutableLiveData<Boolean>()
    val showDialog = MutableLiveData<Boolean>()
    val flags = MutableLiveData<Pair<Boolean, Boolean>>()
    fun formatProgress(position: Int) : String {
        val plan = therapyPlan.value
        // With no plan loaded the session count is 0, so position 0 gives "0 / 0".
        val session = if(plan == null) 0 else plan.getActiveExercisesOn(LocalDate.now()).size
        // Counts down over today's active exercises. For example, 5 active and position 2 gives "3
        // / 5".
        return "${session - position} / $session"
    }

    val progressIndex = MutableLiveData<Int>()
    val isCompleted = MutableLiveData<Boolean>()
    val isSkipped = MutableLiveData<Boolean>()

    val isError = MutableLiveData<Boolean>()
    val isRetrying = MutableLiveData<Boolean>()
    val isReady = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<PatientException>()
    val error = MutableLiveData<PatientException>()

    val snackbarMessage = MutableLiveData<CountdownResult>()

    val title = MutableLiveData<String>()
    val isNavigationVisible = MutableLiveData<Boolean>()
    val imageUri = MutableLiveData<Uri>()

    val exerciseResult = MutableLiveData<ExerciseResultResponse>()

    val isAutoAdvance = MutableLiveData<Boolean>()

    override fun onCleared() {
        job.cancel()
    }

    fun activateExercises(exerciseConfigIds: LongArray, isAutoAdvance: Boolean) {
        val repository = exerciseFlowUseCase.service
        // each exercise keeps its position in the given order
        val exerciseActivations = exerciseConfigIds.mapIndexed { index, exerciseConfigId ->
            ExerciseActivation(exerciseConfigId, OffsetDateTime.now(), false, index, isAutoAdvance)
        }.toTypedArray()
        // GlobalScope keeps the insert running after the view model is cleared. Insert failures do
        // not reach this class.
        GlobalScope.launch {
            repository.cache.insert(*exerciseActivations)
        }
    }

    fun getExerciseCategories() {
        scope.launch { GetExerciseCategoriesSuspend(this@ExerciseFlowViewModel) }
    }

    fun getConfigForExercise(exerciseId: Long) {
        scope.launch { GetConfigForExerciseSuspend(this@ExerciseFlowViewModel, exerciseId) }
    }
}
