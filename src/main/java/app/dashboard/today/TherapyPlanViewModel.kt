/*
 * Loads the active therapy plan and recent activity records, then publishes the plan, exercise
 * counts, day records and step progress through LiveData. performTherapyPlanRequest launches on a
 * Main-dispatched scope whose parent Job is cancelled in onCleared, so pending work stops with the
 * ViewModel. The plan is fetched first on the repository's stepsService dispatcher, and records
 * are fetched on IO. A null plan publishes stateError instead and skips the record fetch.
 * PatientException failures are routed to networkError or generalError, and loading turns true
 * after success or a caught PatientException.
 */
package app.dashboard.today

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.ActivityItemResult
import app.exercise4.TherapyPlan
import app.usecases.ActivityItemResultsAction
import app.usecases.ActivityRepositoryHolder
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class TherapyPlanViewModel(
    private val therapyPlanUseCase: TherapyRepository,
    private val getActivityItemResultsUseCase: ActivityRepositoryHolder
) : ViewModel() {
    val therapyPlan = MutableLiveData<TherapyPlan>()
    val counts = MutableLiveData<TherapyPlanProgressData?>()
    val dayRecords = MutableLiveData<List<ActivityItemResult>>()
    val progress = MutableLiveData<StepsProgressData?>()

    val stateError = MutableLiveData<IllegalStateException?>()
    val networkError = MutableLiveData<PatientException?>()
    val generalError = MutableLiveData<PatientException?>()

    // false while a request is running, true once it has finished
    val loading = MutableLiveData<Boolean>()

    /**
     * Parent of every coroutine started through scope, so one cancel stops them all.
     */
    private val job = Job()

    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        job.cancel()
    }

    fun performTherapyPlanRequest() {
        loading.setValue(false)
        scope.launch {
            try {
                // The flow builder hands its collector to ActiveTherapyPlanFlow; first() returns
                // the first value emitted into it and then cancels the flow.
                val plan = flow { ActiveTherapyPlanFlow(therapyPlanUseCase, this) }
                    .flowOn(therapyPlanUseCase.stepsService)
                    .first()
                if (plan == null) {
                    stateError.setValue(IllegalStateException())
                } else {
                    therapyPlan.setValue(plan)
                    counts.setValue(computeCounts(plan))
                    // Records are fetched only after a plan exists: one per day, for the seven
                    // days up to today.
                    val records = ActivityItemResultsAction(getActivityItemResultsUseCase, System.currentTimeMillis(), 7)
                        .getActivityItemResults()
                        .flowOn(Dispatchers.IO)
                        .first()

                    dayRecords.setValue(records)

                    val stepsTodayRecord =
                        records.find { it.submissionDate == LocalDate.now() }

                    // A missing record for today counts as zero steps.
                    val stepsToday = stepsTodayRecord?.steps ?: 0L

                    // The weekly total sums every fetched record, today's included.
                    val stepsWeek = records.sumOf { it.steps }

                    // Only the first activity task supplies the goals; with no tasks, both the
                    // daily and weekly goals fall back to 0.
                    val stepsGoalToday =
                        plan.activityItemTasks.firstOrNull()?.stepsGoalDaily ?: 0L

                    val stepsGoalWeek =
                        plan.activityItemTasks.firstOrNull()?.stepsGoalWeekly ?: 0L

                    progress.setValue(
                        StepsProgressData(
                            stepsSubmittedToday = stepsToday,
                            stepsSubmittedWeek = stepsWeek,
                            stepsGoalToday = stepsGoalToday,
                            stepsGoalWeek = stepsGoalWeek
                        )
                    )
                }
                // Reached after either branch, so a null plan also ends the loading state.
                loading.setValue(true)
            } catch (e: PatientException) {
                // Only NetworkError gets its own LiveData; every other PatientError goes to
                // generalError.
                when (e.error) {
                    PatientError.NetworkError -> networkError.setValue(e)
                    else -> generalError.setValue(e)
                }
                loading.setValue(true)
            }
        }
    }

    /**
     * Splits exercises into those dated today and those dated on or before today, counting the
     * incomplete ones in each. For example, exercises dated yesterday (done), today (not done) and
     * tomorrow give 1 today with 1 incomplete, and 2 so far with 1 incomplete. The week fields
     * receive the so-far counts.
     */
    private fun computeCounts(therapyPlan: TherapyPlan): TherapyPlanProgressData {
        val today = LocalDate.now()
        val tasksAssignedToday =
            therapyPlan.exercises.filter { it.date.isEqual(today) }
        val tasksAssignedTodayIncomplete = tasksAssignedToday.count { !it.isCompleted }

        // LocalDate.MIN is excluded explicitly, since it would otherwise always satisfy <= today.
        val tasksAssignedSoFar =
            therapyPlan.exercises.filter { it.date != LocalDate.MIN && it.date <= LocalDate.now() }
        val tasksAssignedSoFarIncomplete =
            tasksAssignedSoFar.count { !it.isCompleted }

        return TherapyPlanProgressData(
            totalExercisesToday = tasksAssignedToday.size,
            totalExercisesWeek = tasksAssignedSoFar.size,
            uncompletedExercisesToday = tasksAssignedTodayIncomplete,
            uncompletedExercisesWeek = tasksAssignedSoFarIncomplete,
            education = therapyPlan.education.size,
        )
    }

}
