package exerciseinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.therapy.exercise.ExerciseFlowViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The info screen's own view model, with the members ExerciseInfoFragment uses. Nothing in the tree
 * says what initialize() prepares or what reaches SUCCESS (which would skip straight to the
 * execution), so initialize() only marks the screen initialized and state stays unset: the screen
 * goes on through its buttons.
 */
class ExerciseViewModel : ViewModel() {
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val state = MutableLiveData<ExerciseFlowViewModel.State>()

    /** Work to undo when the screen goes; ExerciseInfoFragment clears it in onDestroy. */
    val cleanup = mutableListOf<() -> Unit>()

    var initialized = false
        private set

    suspend fun initialize() {
        initialized = true
    }

    override fun onCleared() {
        scope.cancel()
    }
}
