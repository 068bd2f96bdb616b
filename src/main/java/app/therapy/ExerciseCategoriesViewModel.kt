package app.therapy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t_2
import app.exercise4.ExerciseCategories
import app.exercise4.TherapyPlan
import app.filter.ActivityCategoryFilter
import java.time.LocalDate

class ExerciseCategoriesViewModel(
    private val categoriesUseCase: ActivityCategoryFilter
) : ViewModel() {

    lateinit var therapyPlan: TherapyPlan
        internal set

    lateinit var exerciseCategories: ExerciseCategories
        internal set

    val categoriesLiveData = t_2<List<String>>()

    /**
     * therapyPlan and exerciseCategories must be set first; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    fun loadCategories() {
        val todayEquipments = ArrayList<Long>()

        // Category ids from every exercise active today are concatenated, duplicates included.
        therapyPlan.getActiveExercisesOn(LocalDate.now()).forEach {
            todayEquipments.addAll(it.categoryIds)
        }

        categoriesLiveData.k(
            categoriesUseCase.filterEquipmentNames(
                exerciseCategories,
                todayEquipments
            )
        )
    }
}
