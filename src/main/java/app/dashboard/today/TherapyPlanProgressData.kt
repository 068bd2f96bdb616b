/*
 * Holds daily and weekly exercise totals, uncompleted counts and an education count.
 */
package app.dashboard.today

data class TherapyPlanProgressData(
    val totalExercisesToday: Int,
    val totalExercisesWeek: Int,
    val uncompletedExercisesToday: Int,
    val uncompletedExercisesWeek: Int,
    val education: Int
)
