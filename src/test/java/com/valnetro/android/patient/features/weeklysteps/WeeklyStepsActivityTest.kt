package com.valnetro.android.patient.features.weeklysteps

import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.SignedIn
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.valnetro.android.patient.SignedInPatient
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The week's steps against the back-end stand-in: the week's total and goal, a row per day with
 * its steps, minutes and km, and the wearables row leading to the sources screen.
 */
@RunWith(RobolectricTestRunner::class)
class WeeklyStepsActivityTest {
    @get:Rule
    val patient = SignedInPatient()

    @Test
    fun theWeekShowsItsDaysAndTheWearablesRowOpensTheSources() {
        val activity = Robolectric.buildActivity(WeeklyStepsActivity::class.java).setup().get()
        assertTrue(SignedIn.waitFor { "7200" in ScreenText.of(activity) })

        val texts = ScreenText.of(activity)
        assertEquals(listOf("15500", "Done", "42000", "Goal"), texts.subList(1, 5))
        assertEquals(listOf("7200", "steps", "60", "min", "4", "km"), texts.subList(texts.indexOf("7200"), texts.indexOf("7200") + 6))

        ScreenText.click(activity, "Connect wearable")
        assertEquals(ZaltaLiaSourcesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
