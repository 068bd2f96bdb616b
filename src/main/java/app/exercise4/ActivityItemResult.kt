package app.exercise4

import java.time.LocalDate

/**
 * Represents an activity item result.
 *
 * @property id The identifier for the activity item.
 * @property type The type of the activity item.
 * @property singleTherapyPlanId The single therapy plan Id this result belongs to.
 * @property submissionDate The submission date.
 * @property weekNumber The week number.
 * @property steps The number of steps.
 * @property source The data source of the activity item.
 */

data class ActivityItemResult(
  val id: String,
  val type: String,
  val singleTherapyPlanId: Long,
  val submissionDate: LocalDate,
  val weekNumber: Int,
  val steps: Long,
  val source: String?
)
