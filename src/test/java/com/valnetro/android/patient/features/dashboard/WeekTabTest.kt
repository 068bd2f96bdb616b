package com.valnetro.android.patient.features.dashboard

import app.network.BackendTestSupport
import backend.BackendStandIn
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.MainLooper
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.SignedIn
import com.valnetro.android.patient.cyrinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The Week tab of the main screen: this week's cards from the plan. */
@RunWith(RobolectricTestRunner::class)
class WeekTabTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = BackendTestSupport.start()
        SignedIn.asPatient()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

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
    }
}
