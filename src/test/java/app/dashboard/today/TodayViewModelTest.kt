package app.dashboard.today

import app.network.BackendTestSupport
import app.patient.repositories.AuthRepository
import backend.BackendStandIn
import com.valnetro.android.patient.MainLooper
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The survey prompt's rules: which survey is asked for, the 24-hour cooldown, "don't ask again". */
@RunWith(RobolectricTestRunner::class)
class TodayViewModelTest {
    private lateinit var backend: BackendStandIn
    private lateinit var viewModel: TodayViewModel
    private val uuid = "5b0c6f2e-2f4e-4d37-9a51-3c1f5d2a7e10"

    @Before
    fun setUp() {
        backend = BackendTestSupport.start()
        runBlocking { GlobalContext.get().get<AuthRepository>().login("jonas.berger", "Knee-Plan-2024").first() }
        viewModel = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    @Suppress("UNCHECKED_CAST")
    private val surveys get() = backend.seed["surveys"] as MutableList<MutableMap<String, Any?>>

    private fun loadSurvey(): Boolean {
        viewModel.userUuid = ""
        viewModel.getSurvey()
        MainLooper.until { viewModel.userUuid.isNotEmpty() && viewModel.job.children.none() }
        return viewModel.hasSurvey.value
    }

    private fun handledAt(time: LocalDateTime) {
        val store = viewModel.sessionStore
        store.prefs.edit().putString(store.buildKey(uuid, "ps-3"), time.toString()).commit()
    }

    @Test
    fun anEnabledSurveyIsAskedForWithThePatientAndClinicAdded() {
        assertTrue(loadSurvey())

        val (survey, link) = viewModel.surveyLink.value!!
        assertEquals("ps-3", survey.surveyId)
        assertEquals("jonas.berger", link.getQueryParameter("casparid"))
        assertEquals("Physio Seefeld", link.getQueryParameter("clinicname"))
        assertEquals("https://surveys.example/s/knee-week-2", link.buildUpon().clearQuery().build().toString())
    }

    @Test
    fun theOldestEnabledSurveyIsTaken() {
        surveys.add(mutableMapOf("id" to "ps-4", "attributes" to mutableMapOf(
            "id" to 4, "enabled" to true, "url" to "https://surveys.example/s/newer", "sent_at" to "2099-01-01T09:00:00")))
        surveys.add(mutableMapOf("id" to "ps-1", "attributes" to mutableMapOf(
            "id" to 1, "enabled" to false, "url" to "https://surveys.example/s/disabled", "sent_at" to "2000-01-01T09:00:00")))

        assertTrue(loadSurvey())
        assertEquals("ps-3", viewModel.surveyLink.value!!.first.surveyId)
    }

    @Test
    fun aPostponedSurveyWaitsTwentyFourHours() {
        handledAt(LocalDateTime.now().minusHours(23))
        assertFalse(loadSurvey())

        handledAt(LocalDateTime.now().minusHours(24))
        assertTrue(loadSurvey())
    }

    @Test
    fun dontAskAgainSwitchesTheSurveyOffOnTheBackEnd() {
        loadSurvey()

        viewModel.disableSurvey(viewModel.surveyLink.value!!.first)
        @Suppress("UNCHECKED_CAST")
        MainLooper.until { (surveys[0]["attributes"] as Map<String, Any?>)["enabled"] == false }

        assertFalse(loadSurvey())
    }
}
