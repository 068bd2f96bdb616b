/*
 * Exposes the exercise card list as LiveData and runs the state-cleaning use case on a
 * main-dispatcher scope, calling back once per emitted value until the ViewModel is cleared.
 */
package app.exercises

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecases.CleanExerciseStatesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CleanExerciseViewModel(
    private val cleanExerciseStatesUseCase: CleanExerciseStatesUseCase,
) : ViewModel() {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope, and cancelling it in
     * onCleared stops any collection still running.
     */
    private val job = SupervisorJob()
    val exerciseDisplayData = MutableLiveData<List<ExerciseDisplayData>>()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        job.cancel()
    }

    // Invokes the callback for every value the use case emits
    fun cleanExerciseState(callback: () -> Unit) {
        scope.launch {
            cleanExerciseStatesUseCase.cleanStates().collect {
                callback()
            }
        }
    }

}
