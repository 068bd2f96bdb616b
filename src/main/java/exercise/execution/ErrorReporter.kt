/*
 * Passes each exception it receives to the view model's exception LiveData.
 */
package exercise.execution

internal class ErrorReporter(private val viewModel: ExerciseExecutionViewModel) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        viewModel.exceptionLiveData.value = it
    }
}
