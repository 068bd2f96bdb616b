/*
 * Cleans stored exercise states and calls the callback once for each emission.
 */
package app.entry

suspend fun EntryViewModel.cleanStates(callback: () -> Unit) {
    cleanExerciseStatesUseCase.cleanStates().collect {
        callback()
    }
}
