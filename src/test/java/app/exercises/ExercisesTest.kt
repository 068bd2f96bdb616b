/*
 * Drives the exercises list fragment inside a bare FragmentActivity against a signed-in test back
 * end. The test checks the week's cards, the intent that a tap on one card launches, the plan
 * reload when that flow returns, and the back arrow's move to the Week tab. setUp calls
 * ComposeKoin.followCurrent before signing in, and tearDown stops Koin before it shuts the back
 * end down.
 */
package app.exercises

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.exercise4.TherapyPlan
import backend.BackendStandIn
import com.valnetro.android.patient.ApiTestSupport
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.features.dashboard.NavigationViewModel.NavigationFragmentTag
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 8: the week's exercises, one card each, a tap starting the flow for that exercise alone. */
@RunWith(RobolectricTestRunner::class)
class ExercisesTest {
    /**
     * Started signed in by setUp; the test clears and reads its recorded requests to prove the
     * plan is fetched again.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = ApiTestSupport.startSignedIn()
    }

    @After
    fun tearDown() {
        // Stopping Koin clears the global context, so each test works with its own module graph
        // and back end.
        stopKoin()
        backend.shutdown()
    }

    @Test
    fun openExerciseStartsTheSingleFlowAndBackReturns() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Scoped to the host activity; the last assertion reads this instance, so it relies on the
        // fragment sharing the same activity-scoped view model.
        val navigation = ViewModelProvider(host)[NavigationViewModel::class.java]
        // The navigation state is set to the week's exercises before the fragment exists, so the
        // fragment starts in that state.
        navigation.showWeekExercises()
        // commitNow attaches the fragment synchronously, so waiting on its texts can start at
        // once.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ExercisesFragment()).commitNow()
        // The list only fills after the back end answers, so the test waits for a known card
        // first.
        Screen.waitUntil { "Heel slides" in Screen.texts(host) }

        // Squats: yesterday's day done, today's open (tomorrow's not yet listed), so 1 of 2 dots done.
        val texts = Screen.texts(host)
        // Passing the collected texts as the message shows the whole screen when the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("This week's exercises", "Squats", "12 MIN", "●●", "●")))
        // Squats is scheduled on more than one day yet gets one card, since each exercise has a
        // single card.
        assertEquals(1, texts.count { it == "Squats" })

        Screen.click(host, "Heel slides")
        // The tap starts an activity for a result; the shadow hands back that request so its
        // intent can be inspected.
        val started = shadowOf(host).nextStartedActivityForResult
        val intent = started.intent
        assertEquals(ExerciseFlowActivity::class.java.name, intent.component?.className)
        assertEquals(ExerciseFlowType.SINGLE, intent.getSerializableExtra("extras_therapy_exercise_flow_type"))
        // The single flow gets exactly one config id, the tapped exercise's.
        assertArrayEquals(longArrayOf(302), intent.getLongArrayExtra("extras_config_id_to_restore"))
        assertTrue(intent.getBooleanExtra("extras_start_from_prep_screen", false))
        assertEquals(41L, intent.getParcelableExtra<TherapyPlan>("extras_exercise_flow_therapy_plan")?.planId)

        // Back from the flow: the plan is loaded again.
        backend.requests.clear()
        // A cancelled result is enough to trigger the reload, because the flow is left without
        // finishing.
        shadowOf(host).receiveResult(intent, Activity.RESULT_CANCELED, Intent())
        // The requests were cleared just before, so this match can only come from the reload.
        Screen.waitUntil { "GET /api/therapy_plans/41" in backend.requests }

        // The back arrow leaves the list for the Week tab.
        Screen.clickButton(host, 0)
        // The back arrow is the first button on screen, index 0, and switches the shared
        // navigation state to Week.
        assertEquals(NavigationFragmentTag.Week, navigation.navigationStateLiveData.value?.currentFragment)
    }
}
