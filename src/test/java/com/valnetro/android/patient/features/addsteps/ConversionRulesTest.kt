package com.valnetro.android.patient.features.addsteps

import app.addsteps.AddStepsViewModel
import app.addsteps.getConversionRules
import app.addsteps.onInputValueSuspend
import app.conversion.ConversionRuleDao
import app.conversion.ConversionRuleTable
import app.network.BackendTestSupport
import backend.BackendStandIn
import com.valnetro.android.patient.SignedIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The add-steps conversion rules: loaded from the back end into Room (the code's defaults when
 * that fails), and an entry in minutes, steps or km converted by them.
 */
@RunWith(RobolectricTestRunner::class)
class ConversionRulesTest {
    private lateinit var backend: BackendStandIn
    private val dao get() = GlobalContext.get().get<ConversionRuleDao>()

    @Before
    fun setUp() {
        backend = BackendTestSupport.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun rules() = runBlocking { dao.getAll() }.associate { it.type to it.slope }

    @Test
    fun theBackEndsRulesAreKeptInRoom() {
        SignedIn.asPatient()
        runBlocking { AddStepsViewModel().getConversionRules() }

        assertEquals(6, rules().size)
        assertEquals(2f, rules()["time-to-steps"])
        assertEquals("GET /api/conversion_rules", backend.requests.last())
    }

    @Test
    fun withoutTheBackEndTheDefaultsAreStoredOnce() {
        // The back end can't be reached, so the code's own six rules are stored.
        SignedIn.asPatient()
        backend.shutdown()
        runBlocking { AddStepsViewModel().getConversionRules() }
        assertEquals(mapOf(
            "steps-to-distance" to 0.585f, "time-to-distance" to 1.18f, "steps-to-time" to 0.5f,
            "distance-to-time" to 0.8475f, "distance-to-steps" to 1.7094f, "time-to-steps" to 2f,
        ), rules())

        // Rules already kept are not overwritten by the defaults.
        runBlocking { dao.insertAll(ConversionRuleTable(6, 3f, 0f, "time-to-steps")) }
        runBlocking { AddStepsViewModel().getConversionRules() }
        assertEquals(3f, rules()["time-to-steps"])
    }

    @Test
    fun entriesAreConvertedByTheRules() {
        SignedIn.asPatient()
        runBlocking { AddStepsViewModel().getConversionRules() }
        val viewModel = AddStepsViewModel()

        // 10 min = 600 s × 2 steps/s; 600 s × 1.18 m/s = 708 m → 1 km.
        viewModel.onInputValueSuspend(AddStepsInputType.Minutes, "10")
        assertEquals(1200L, viewModel.stepCount)
        assertEquals(listOf(AddStepsInputType.Kilometers to 1L, AddStepsInputType.Steps to 1200L), viewModel.conversionRulesState.value)

        // 2 km = 2000 m × 1.7094 = 3418.8 → 3419 steps; 2000 × 0.8475 s = 1695 s → 28 min.
        viewModel.onInputValueSuspend(AddStepsInputType.Kilometers, "2")
        assertEquals(3419L, viewModel.stepCount)
        assertEquals(listOf(AddStepsInputType.Minutes to 28L, AddStepsInputType.Steps to 3419L), viewModel.conversionRulesState.value)

        // 6000 steps × 0.585 m = 3510 m → 4 km; × 0.5 s = 3000 s → 50 min. Steps themselves are
        // taken as typed (the input sets stepCount), not converted.
        viewModel.onInputValueSuspend(AddStepsInputType.Steps, "6000")
        assertEquals(listOf(AddStepsInputType.Kilometers to 4L, AddStepsInputType.Minutes to 50L), viewModel.conversionRulesState.value)
        viewModel.onInputValueSuspend(AddStepsInputType.Minutes, "")
        assertEquals(0L, viewModel.stepCount)
    }
}
