/*
 * Fetches the exercise category tree through the repository's api and emits it once to the
 * collector as ExerciseCategories, with the fetch, mapping and emit all wrapped in
 * requestWithExceptionCheck.
 */
package app.patient.repositories

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise4.ExerciseCategories
import app.exercise4.ExerciseCategory
import app.exercise4.ExerciseCategoryChild
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ExerciseCategories>.loadExerciseCategories(
    repository: TherapyExerciseRepository,
) {
    requestWithExceptionCheck {
        val categoriesResponse = repository.api.getExerciseCategories().unwrapOrThrow()
        
        // Two-level copy: each response category keeps its order and field values, and its
        // children map one to one onto ExerciseCategoryChild entries.
        val categories = ExerciseCategories(
            categoriesResponse.categories.map { category ->
                ExerciseCategory(
                    id = category.id,
                    title = category.title,
                    children = category.children.map { child ->
                        ExerciseCategoryChild(
                            id = child.id,
                            title = child.title,
                            code = child.code
                        )
                    },
                    code = category.code
                )
            }
        )
        emit(categories)
    }
}
