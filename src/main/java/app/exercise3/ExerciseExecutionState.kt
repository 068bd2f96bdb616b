/*
 * Immutable value snapshot of one exercise run, compared structurally as a data class.
 */
package app.exercise3

data class ExerciseExecutionState(
val exerciseConfigurationId: Long,
val timePassed: Long,
val active: Boolean,
val index: Int,
val isSingle: Boolean
)
