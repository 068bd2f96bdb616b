package app.dashboard.today

import app.network.BackendTestSupport
import app.patient.repositories.AuthRepository
import backend.BackendStandIn
import com.valnetro.android.patient.MainLooper
import com.valnetro.android.patient.io.PatientError
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The plan behind the Today cards: counts from the plan's exercises, steps from the results. */
@RunWith(RobolectricTestRunner::class)
class TherapyPlanViewModelTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendTestSupport.start()
        runBlocking { GlobalContext.get().get<AuthRepository>().login("jonas.berger", "Knee-Plan-2024").first() }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun load(): TherapyPlanViewModel {
        val viewModel = GlobalContext.get().get<TherapyPlanViewModel>()
        viewModel.performTherapyPlanRequest()
        MainLooper.until { viewModel.loading.value == true }
        return viewModel
    }

    @Suppress("UNCHECKED_CAST")
    private val plan get() = (backend.seed["therapy_plans"] as List<MutableMap<String, Any?>>)[0]

    @Suppress("UNCHECKED_CAST")
    private val exerciseDays get() = plan["exercise_days"] as MutableList<MutableMap<String, Any?>>

    @Test
    fun countsTakeTodayAndTheDaysSoFar() {
        // Seed: squats done yesterday, squats and heel slides open today, squats tomorrow, one education.
        val counts = load().counts.value!!

        assertEquals(TherapyPlanProgressData(2, 3, 2, 2, 1), counts)
    }

    @Test
    fun anExerciseWithoutADateCountsNowhere() {
        exerciseDays += exerciseDays.first { (it["id"] as Number).toInt() == 502 }.toMutableMap().apply { put("id", 506); put("date", null) }

        assertEquals(TherapyPlanProgressData(2, 3, 2, 2, 1), load().counts.value!!)
    }

    @Test
    fun aDoneExerciseLeavesTodaysCount() {
        exerciseDays.first { (it["id"] as Number).toInt() == 502 }["status"] = "completed"

        val counts = load().counts.value!!

        assertEquals(2, counts.totalExercisesToday)
        assertEquals(1, counts.uncompletedExercisesToday)
    }

    @Test
    fun stepsAddUpTheResultsAgainstTheFirstTasksGoals() {
        val progress = load().progress.value!!

        // 7200 two days ago and 8300 yesterday; nothing yet today.
        assertEquals(StepsProgressData(0, 15500, 6000, 42000), progress)
    }

    @Test
    fun todaysResultIsTodaysSteps() {
        @Suppress("UNCHECKED_CAST")
        (backend.seed["activity_item_results"] as MutableList<Any?>).add(
            mutableMapOf(
                "id" to "8003", "type" to "activity_item_result",
                "attributes" to mutableMapOf(
                    "single_therapy_plan_id" to 41, "submission_date" to LocalDate.now().toString(),
                    "week_number" to 2, "steps" to 2500, "source" to "manual"
                )
            )
        )

        val progress = load().progress.value!!

        assertEquals(2500L, progress.stepsSubmittedToday)
        assertEquals(18000L, progress.stepsSubmittedWeek)
    }

    @Test
    fun noPlanIsAStateError() {
        @Suppress("UNCHECKED_CAST")
        (backend.seed["therapy_plans"] as MutableList<Any?>).clear()

        val viewModel = load()

        assertNotNull(viewModel.stateError.value)
        assertNull(viewModel.counts.value)
    }

    @Test
    fun anUnreachableBackEndIsANetworkError() {
        backend.shutdown()

        val viewModel = load()

        assertEquals(PatientError.NetworkError, viewModel.networkError.value!!.error)
        assertNull(viewModel.generalError.value)
    }
}
