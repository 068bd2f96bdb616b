/*
 * Holds submitted step counts and step goals for today and the week.
 */
package app.dashboard.today

data class StepsProgressData(
    val stepsSubmittedToday: Long,
    val stepsSubmittedWeek: Long,
    val stepsGoalToday: Long,
    val stepsGoalWeek: Long
)
