package exercise.execution

import androidx.activity.OnBackPressedCallback

import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment

/**
 * Back press callback of the exercise execution screen.
 */
class ExerciseBackPressedCallback(private val fragment: ExerciseExecutionFragment) :
    OnBackPressedCallback(true) {
    /**
     * Hands the back press to the fragment, which asks to cancel the exercise
     */
    override fun handleOnBackPressed() {
        // The callback is created enabled, so every back press on this screen goes to
        // confirmCancel.
        fragment.confirmCancel()
    }
}
