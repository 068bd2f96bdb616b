/*
 * Starts a new run of the configured exercise: records the start time, builds ExecutionData from
 * the configuration and the current play speed, and resets the use case's counters before
 * advancing its progress. It then marks the configuration active in the background and publishes
 * the data and a resume signal to the UI.
 */
package exercise.execution

import com.valnetro.android.patient.features.therapy.exercise.execution.AnimationCoordinator
import java.time.LocalDateTime
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class StartExerciseAction(private val viewModel: ExerciseExecutionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isLoading.value = false

        val startedAt = LocalDateTime.now()
        viewModel.startedAt = startedAt

        val playSpeed = viewModel.playSpeed
        val executionData =
            ExecutionData(
                title = viewModel.exerciseConfiguration.title,
                repetitionsCount = viewModel.exerciseConfiguration.repetitionsCount,
                repetitionDuration = viewModel.exerciseConfiguration.repetitionDuration,
                setsCount = viewModel.exerciseConfiguration.setsCount,
                setsPause = viewModel.exerciseConfiguration.setsPause,
                duration = viewModel.exerciseConfiguration.duration,
                exerciseType = viewModel.exerciseConfiguration.exerciseType,
                playSpeed = playSpeed,
            )
        val useCase = viewModel.exerciseExecutionUseCase
        useCase.executionData = executionData
        // Counters restart at zero and startOffsetMs at a full set, so advanceProgress and the
        // first countdown begin from a clean state rather than a previous run's.
        useCase.currentSet = 0
        useCase.currentRepetition = 0
        useCase.startOffsetMs = executionData.calculateTotalDurationMs()
        useCase.pauseOffsetMs = 0
        useCase.advanceProgress()
        val configId = viewModel.exerciseConfiguration.id
        val service = useCase.service
        // Activation runs in GlobalScope and is not awaited; the UI updates below go ahead without
        // it.
        GlobalScope.launch { service.cache.activateById(configId) }
        // Published only after the use case holds the new data, so observers see consistent state.
        viewModel.executionDataLiveData.value = executionData
        viewModel.animationCoordinatorLiveData.value = AnimationCoordinator.RESUME
    }
}
