package app.exercise.ui

import app.therapy.exercise.ExerciseFlowViewModel
import kotlin.jvm.internal.Lambda

class SetLoadingCategoriesAction(private val viewModel: ExerciseFlowViewModel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // This only ever sets the flag to true. Nothing here clears it.
        viewModel.isLoadingCategories.k(true)
    }
}
