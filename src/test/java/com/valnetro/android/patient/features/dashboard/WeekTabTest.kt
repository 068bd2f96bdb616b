package com.valnetro.android.patient.features.dashboard

import com.valnetro.android.patient.MainLooper
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.cyrinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.valnetro.android.patient.SignedInPatient
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.valnetro.android.patient.features.weeklysteps.WeeklyStepsActivity

/** The Week tab of the main screen: this week's cards from the plan. */
@RunWith(RobolectricTestRunner::class)
class WeekTabTest {
    @get:Rule
    val patient = SignedInPatient()

    @Test
    fun theWeekTabShowsThisWeeksCards() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        MainLooper.until { "MY TRAINING" in ScreenText.of(activity) }

        activity.binding!!.navigationBottomNavView.selectedItemId = R.id.weekFragment
        ShadowLooper.idleMainLooper()
        // The Week tab's texts follow Today's (kept hidden) from "This week" on.
        fun week() = ScreenText.of(activity).let { all -> all.subList(all.indexOf("This week").coerceAtLeast(0), all.size) }
        MainLooper.until { "This week" in week() && "42000" in week() }
        val texts = week()
        // Two of the week's exercises and the education item are left; the steps card shows the week's goal.
        assertEquals(listOf("This week", "EXERCISES THIS WEEK", "2", "EDUCATION & WELLBEING", "1", "STEPS"), texts.take(6))

        // The training card opens the week's exercises above the Week tab.
        ScreenText.click(activity, "EXERCISES THIS WEEK")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("WeekExercises")!!.isVisible)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("Week")!!.isHidden)
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        // The week's steps card opens the weekly steps.
        ScreenText.click(activity, "42000")
        assertEquals(WeeklyStepsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
