/*
 * Holds the state of an exercise flow as LiveData that screens observe and the host sets. It loads
 * one exercise's configuration and the exercise categories through the injected use case's
 * repository. The two loaders run either on the view model's own Main-dispatcher scope, which is
 * cancelled in onCleared, or in a coroutine the caller supplies. Each loader writes its result, or
 * its PatientException, into the LiveData here. Activating exercises writes execution states to
 * the repository cache on GlobalScope instead, so that insert is not cancelled with the view
 * model. The require accessors throw until the matching LiveData has a value.
 */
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
import app.exercise2.ExecutionState2
import app.exercise3.ExerciseExecutionState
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

    private val job = Job()
    /**
     * Main dispatcher so the loaders can assign LiveData.value, which must happen on the main
     * thread; tied to job so onCleared stops pending loads.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    var hasLoaded = false

    /**
     * The view model's own scope; the host launches the config and category loads on it.
     */
    val coroutineScope: CoroutineScope
        get() = scope

    enum class State { SUCCESS, ERROR }

    val therapyPlan = MutableLiveData<TherapyPlan>()
    val exerciseFlowType = MutableLiveData<ExerciseFlowType>()
    val exerciseConfiguration = MutableLiveData<ExerciseConfiguration>()
    val exerciseResultTrigger = MutableLiveData<ExerciseCategories>()
    /**
     * Throws IllegalArgumentException with the given message while the LiveData is still empty;
     * the other two require functions follow the same rule.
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
    fun currentFlowType() = requireExerciseFlowType()
    fun currentTherapyPlan() = requireTherapyPlan()

    val flowType: ExerciseFlowType?
        get() = exerciseFlowType.value

    /**
     * The exercise configuration of the running exercise; throws until it has loaded.
     */
    val exercise: ExerciseConfiguration
        get() = requireExerciseConfiguration()

    /**
     * Title of today's active exercise at index, or "" past the end.
     */
    fun titleAt(index: Int): String =
        requireTherapyPlan().getActiveExercisesOn(LocalDate.now()).getOrNull(index)?.title.orEmpty()

    val subtitle = MutableLiveData<String>()

    /**
     * Built from the configuration and the categories, which GetConfigForExerciseSuspend and
     * GetExerciseCategoriesSuspend publish separately.
     */
    val combinedConfiguration: LiveData<Pair<ExerciseConfiguration, ExerciseCategories>> =
        combineLatest(exerciseConfiguration, exerciseResultTrigger) { config, results -> Pair(config, results) }

    val isLoadingPlan = MutableLiveData<Boolean>()
    val isLoadingCategories = MutableLiveData<Boolean>()
    val isSaving = MutableLiveData<Boolean>()
    val isFinished = MutableLiveData<Boolean>()
    val showDialog = MutableLiveData<Boolean>()
    val flags = MutableLiveData<Pair<Boolean, Boolean>>()
    /**
     * Counts today's active exercises of the loaded plan, or 0 before the plan has loaded, and
     * shows how many remain after position: with 5 exercises, position 2 gives "3 / 5".
     */
    fun formatProgress(position: Int) : String {
        val plan = therapyPlan.value
        val session = if(plan == null) 0 else plan.getActiveExercisesOn(LocalDate.now()).size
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

    // Flow steps the screens ask the host for
    val isStarting = MutableLiveData<Boolean>()
    val isContinuing = MutableLiveData<Boolean>()
    val closeRequested = MutableLiveData<Boolean>()
    val closeClicked = MutableLiveData<Boolean>()
    val closeFlow = MutableLiveData<Boolean>()
    val nextExercise = MutableLiveData<Boolean>()
    val secondaryActionRequested = MutableLiveData<Boolean>()
    val finishActivityLiveData = MutableLiveData<Boolean>()
    /** The pause after a set, in seconds: a REST countdown of that length */
    val currentPause = MutableLiveData<Int>()
    /** The execution ended: first is always true, second tells fully (true) from half (false) */
    val finishedLiveData = MutableLiveData<Pair<Boolean, Boolean>>()
    val showSuccess = MutableLiveData<Boolean>()
    val showCompleted = MutableLiveData<Boolean>()

    /**
     * The exercises still in exercise_execution_state, as the completion screen last read them.
     */
    var remainingExercises: List<ExerciseExecutionState> = emptyList()

    /**
     * Replaces the whole list rather than merging, so the last read wins.
     */
    fun handleRemainingExercisesResult(states: List<ExerciseExecutionState>) {
        remainingExercises = states
    }

    val title = MutableLiveData<String>()
    val isNavigationVisible = MutableLiveData<Boolean>()
    val imageUri = MutableLiveData<Uri>()

    val exerciseResult = MutableLiveData<ExerciseResultResponse>()

    val isAutoAdvance = MutableLiveData<Boolean>()

    /**
     * Cancels loads on scope; inserts started by activateExercises run on GlobalScope and are not
     * stopped.
     */
    override fun onCleared() {
        job.cancel()
    }

    /**
     * Builds one execution state per id, all sharing isSingle; ids 7 and 9 become states with
     * indices 0 and 1. Returns before the insert finishes, since it runs on GlobalScope.
     */
    fun activateExercises(vararg exerciseConfigIds: Long, isSingle: Boolean) {
        val repository = exerciseFlowUseCase.service
        // each exercise keeps its position in the given order
        val exerciseActivations = exerciseConfigIds.mapIndexed { index, exerciseConfigId ->
            ExecutionState2(exerciseConfigId, OffsetDateTime.now(), false, index, isSingle)
        }.toTypedArray()
        GlobalScope.launch {
            repository.cache.insertAll(*exerciseActivations)
        }
    }

    /**
     * Runs the loader in the caller's coroutine, so it finishes before returning; call it from the
     * main thread, as the loader sets LiveData values directly.
     */
    suspend fun loadExerciseConfig(exerciseId: Long) = GetConfigForExerciseSuspend(this, exerciseId)

    suspend fun loadExerciseCategories() = GetExerciseCategoriesSuspend(this)

    /**
     * Fire-and-forget variant on the view model scope; results arrive only through
     * exerciseResultTrigger or the error LiveData.
     */
    fun getExerciseCategories() {
        scope.launch { GetExerciseCategoriesSuspend(this@ExerciseFlowViewModel) }
    }

    fun getConfigForExercise(exerciseId: Long) {
        scope.launch { GetConfigForExerciseSuspend(this@ExerciseFlowViewModel, exerciseId) }
    }
}
