/*
 * Starts EntryActivity for the signed-in patient and checks which activity it launches, steering
 * the choice through the seeded profile and the execution-state DAO. Each test first changes those
 * inputs, then calls route, which polls until an activity start is recorded and returns that
 * intent, and finally checks its class name and extras.
 */
package com.valnetro.android.patient.features.welcome.entrypoint

import android.content.Intent
import app.exercise2.ExecutionState2
import app.exercise2.ExecutionStateDao
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import com.valnetro.android.patient.features.dashboard.NavigationActivity
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.valnetro.android.patient.SignedInPatient
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The launcher's routing for a logged-in patient, as the profile from the stand-in decides. */
@RunWith(RobolectricTestRunner::class)
class EntryActivityTest {
    @get:Rule
    val patient = SignedInPatient()
    private val backend get() = patient.backend

    /**
     * Edits go into the seed map in place before route() starts the entry.
     */
    @Suppress("UNCHECKED_CAST")
    private val profile get() = backend.seed["profile"] as MutableMap<String, Any?>

    private fun route(): Intent {
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        // Up to 400 rounds of idling with a 50 ms real sleep, about 20 s in all;
        // nextStartedActivity takes the intent off the record, so the first start seen is the one
        // returned.
        repeat(400) {
            ShadowLooper.idleMainLooper()
            shadowOf(entry).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the entry started nothing")
    }

    @Test
    fun aPatientWithEverythingAcceptedGoesToTheMainScreen() {
        val intent = route()

        assertEquals(NavigationActivity::class.java.name, intent.component!!.className)
        // The intent is then used to start the main screen itself, which must stay open.
        val main = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        assertFalse(main.isFinishing)
    }

    @Test
    fun anExerciseLeftLessThan20MinutesAgoResumes() {
        val states = GlobalContext.get().get<ExecutionStateDao>()
        val configId = 301L
        // An execution state saved 5 minutes ago for config 301 lies inside the 20 minutes, so the
        // entry restores that exercise.
        runBlocking { states.insertAll(ExecutionState2(configId, OffsetDateTime.now().minusMinutes(5), true, 0, true)) }

        val intent = route()

        assertEquals("com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity", intent.component!!.className)
        // The restored exercise arrives as a one-element long array of config ids, the same extra
        // flowIntent sets.
        assertEquals(configId, intent.getLongArrayExtra("extras_config_id_to_restore")!!.single())
        assertEquals(ExerciseFlowType.SINGLE, intent.getSerializableExtra("extras_therapy_exercise_flow_type"))
        assertTrue(intent.getBooleanExtra("extras_restored_exercise", false))
    }

    @Test
    fun termsNotAcceptedGoToTheTerms() {
        profile["accepted_clinic_terms"] = false
        // Both flags are set, and the terms screen still comes first, ahead of the forced password
        // change.
        profile["password_reset"] = true

        assertEquals("com.valnetro.android.patient.features.terms.TermsActivity", route().component!!.className)
    }

    @Test
    fun aPasswordResetForcesTheChange() {
        profile["password_reset"] = true

        val intent = route()

        assertEquals("com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity", intent.component!!.className)
        assertEquals(UpdatePasswordType.FORCE, intent.getSerializableExtra("extras_therapy_update_password_type"))
    }
}
