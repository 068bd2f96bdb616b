/*
 * Leaf of the category tree, with no children of its own.
 */
package app.exercise4

data class ExerciseCategoryChild(
    val id: Long,
    val title: String,
    val code: String
)
