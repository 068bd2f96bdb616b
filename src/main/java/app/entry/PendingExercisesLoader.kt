/*
 * For each emitted list of exercise states, either restores an active exercise into the view model
 * or sets the terms-accepted state.
 */
package app.entry

import app.exercise3.ExerciseExecutionState
import kotlinx.coroutines.flow.FlowCollector

class PendingExercisesLoader(private val viewModel: EntryViewModel) {
    suspend fun run() {
        viewModel.getAllExerciseStatesUseCase.getAllExerciseStates().collect(PendingExercisesCollector(viewModel))
    }

    class PendingExercisesCollector(private val viewModel: EntryViewModel) : FlowCollector<List<ExerciseExecutionState>> {
        override suspend fun emit(value: List<ExerciseExecutionState>) {
            val activeExercise = value.firstOrNull { it.active }
            // An active exercise with timePassed 15 is resumed, but with 20 or more, no active
            // entry or an empty list, the terms branch runs.
            val needsUpdate = activeExercise != null && activeExercise.timePassed < 20
            if (needsUpdate) {
                viewModel.restoredExercises = value.sortedWith(ProfileOrderComparator())
                val initialProfile = activeExercise
                viewModel.profileState.setValue(initialProfile)
            } else {
                val termsAccepted = true
                viewModel.termsAcceptedState.setValue(termsAccepted)
            }
        }
    }
}
