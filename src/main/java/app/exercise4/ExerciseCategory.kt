/*
 * Top level of a two-level category tree; its children are the leaves.
 */
package app.exercise4

data class ExerciseCategory(
    val id: Long,
    val title: String,
    val children: List<ExerciseCategoryChild>,
    val code: String
)
