package app.exercise4

/**
 * Represents the current data of an activity item task.
 *
 * @property id The identifier for the activity item.
 * @property type The type of the activity item.
 * @property attributesId The attributes identifier.
 * @property weekNumber The currently active week number.
 * @property stepsGoal The target number of steps for a week.
 * @property stepsSubmitted The number of steps submitted in the current week.
 * @property minutesDone The current number of minutes submitted in the current week.
 */

data class CurrentActivityItemTasks(
    val id: Long,
    val type: String,
    val attributesId: Long,
    val weekNumber: Long,
    val stepsGoal: Long,
    val stepsSubmitted: Long,
    val minutesDone: Long
)
