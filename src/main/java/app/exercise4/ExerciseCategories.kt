/*
 * Holds the list of exercise categories, with no Parcel support.
 */
package app.exercise4

data class ExerciseCategories(val categories: List<ExerciseCategory>)
