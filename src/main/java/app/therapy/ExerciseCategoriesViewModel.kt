/*
 * Works out the category names for the exercises in a therapy plan that are active today.
 * loadCategories gathers the category ids of each such exercise, keeping duplicates. It passes
 * them to the filter and publishes the result.
 */
package app.therapy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.exercise4.ExerciseCategories
import app.exercise4.TherapyPlan
import app.filter.ActivityCategoryFilter
import java.time.LocalDate

class ExerciseCategoriesViewModel(
    private val categoriesUseCase: ActivityCategoryFilter
) : ViewModel() {

    var therapyPlan: TherapyPlan? = null

    var exerciseCategories: ExerciseCategories? = null

    val categoriesLiveData = MutableLiveData<List<String>>()

    /**
     * therapyPlan and exerciseCategories must be set first; a null one throws
     * NullPointerException.
     */
    fun loadCategories() {
        val todayEquipments = ArrayList<Long>()

        therapyPlan!!.getActiveExercisesOn(LocalDate.now()).forEach {
            todayEquipments.addAll(it.categoryIds)
        }

        // Assigning value is LiveData's setValue, so loadCategories must run on the main thread.
        categoriesLiveData.value = categoriesUseCase.filterEquipmentNames(
            exerciseCategories!!,
            todayEquipments
        )
    }
}
