/*
 * Collects every emission of the exercise states flow into the view model, suspending for as long
 * as the flow keeps emitting.
 */
package exercise.execution

import kotlinx.coroutines.flow.collect

internal class StatesCollectionContinuation(
    private val viewModel: ExerciseExecutionViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.getAllExerciseStatesUseCase.getAllExerciseStates().collect {
            viewModel.exerciseStates = it
        }
    }
}
