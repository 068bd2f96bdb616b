package app.dashboard.today

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.ActivityItemResult
import app.exercise4.TherapyPlan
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
     * Cancelling this job in onCleared stops every coroutine launched from scope.
     */
    private val job = Job()

    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        job.cancel()
    }

    fun performTherapyPlanRequest() {
        loading.k(false)
        scope.launch {
            try {
                // The plan is loaded on the repository's own dispatcher, and first() takes its
                // single emission.
                val plan = flow { emit(therapyPlanUseCase.activeTherapyPlan()) }
                    .flowOn(therapyPlanUseCase.dispatcher.value)
                    .first()
                // A missing plan is reported as stateError, and no records, counts or progress are
                // produced.
                if (plan == null) {
                    stateError.k(IllegalStateException())
                } else {
                    therapyPlan.k(plan)
                    counts.k(computeCounts(plan))
                    // Records are fetched only after a plan exists, for its planId and
                    // currentWeekNumber.
                    val records = flow {
                        emit(
                            getActivityItemResultsUseCase
                                .activityItemResultsAction(plan.planId, plan.currentWeekNumber)
                        )
                    }
                        .flowOn(Dispatchers.IO)
                        .first()

                    dayRecords.k(records)

                    // Only the first record dated today is used; with none, today's steps are 0.
                    val stepsTodayRecord =
                        records.find { it.submissionDate == LocalDate.now() }

                    val stepsToday = stepsTodayRecord?.steps ?: 0L

                    // The total covers every returned record, e.g. 3000 + 4500 steps gives 7500.
                    val stepsWeek = records.sumOf { it.steps }

                    // Both goals come only from the first activity task and default to 0 when
                    // there is none.
                    val stepsGoalToday =
                        plan.activityItemTasks.firstOrNull()?.stepsGoalDaily ?: 0L

                    val stepsGoalWeek =
                        plan.activityItemTasks.firstOrNull()?.stepsGoalWeekly ?: 0L

                    progress.k(
                        StepsProgressData(
                            stepsToday = stepsToday,
                            stepsWeek = stepsWeek,
                            stepsGoalToday = stepsGoalToday,
                            stepsGoalWeek = stepsGoalWeek
                        )
                    )
                }
                loading.k(true)
            } catch (e: PatientException) {
                when (e.error) {
                    PatientError.NetworkError -> networkError.k(e)
                    else -> generalError.k(e)
                }
                loading.k(true)
            }
        }
    }

    /**
     * "So far" includes today. For exercises dated yesterday (done), today (not done) and
     * tomorrow, this gives assignedToday 1, assignedSoFar 2, incompleteToday 1 and incompleteSoFar
     * 1. Education counts all items whatever their date.
     */
    private fun computeCounts(therapyPlan: TherapyPlan): TherapyPlanProgressData {
        val today = LocalDate.now()
        val tasksAssignedToday =
            therapyPlan.exercises.filter { it.date.isEqual(today) }
        val tasksAssignedTodayIncomplete = tasksAssignedToday.count { !it.isCompleted() }

        val tasksAssignedSoFar =
            therapyPlan.exercises.filter { it.date <= LocalDate.now() }
        val tasksAssignedSoFarIncomplete =
            tasksAssignedSoFar.count { !it.isCompleted() }

        return TherapyPlanProgressData(
            assignedToday = tasksAssignedToday.size,
            assignedSoFar = tasksAssignedSoFar.size,
            incompleteToday = tasksAssignedTodayIncomplete,
            incompleteSoFar = tasksAssignedSoFarIncomplete,
            education = therapyPlan.education.size,
        )
    }

}
