/*
 * Calls NavigationViewModel's navigation methods in sequence and checks currentFragment and
 * upperLevelFragments in its LiveData state after each step. The Boolean from popBackStack tells
 * whether back was handled inside the screen.
 */
package com.valnetro.android.patient.features.dashboard

import com.valnetro.android.patient.features.dashboard.NavigationViewModel.NavigationFragmentTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The main screen's back stack: tabs, the fragments above them, and what back does. */
@RunWith(RobolectricTestRunner::class)
class NavigationViewModelTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test starts from a fresh view
     * model.
     */
    private val navigation = NavigationViewModel()
    /**
     * Re-read on each access, so it gives the latest state; it throws a NullPointerException if
     * the LiveData holds no state yet.
     */
    private val current get() = navigation.navigationStateLiveData.value!!.currentFragment

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun backFromATabGoesToTodayAndFromTodayLeaves() {
        navigation.navigateTo(NavigationFragmentTag.More)

        assertTrue(navigation.popBackStack())
        assertEquals(NavigationFragmentTag.Today, current)
        // False means Today has nothing left to pop, so back is left to the host.
        assertFalse(navigation.popBackStack())
    }

    @Test
    fun aTabKeepsWhatIsOpenAboveItAndReselectingGoesToItsRoot() {
        navigation.showWeekExercises()
        navigation.navigateTo(NavigationFragmentTag.Today)

        navigation.navigateTo(NavigationFragmentTag.Week)
        // Returning to Week restores WeekExercises, which was opened above it before the switch to
        // Today.
        assertEquals(NavigationFragmentTag.WeekExercises, current)

        navigation.navigateTo(NavigationFragmentTag.Week)
        // Selecting the tab that is already shown drops whatever sits above it.
        assertEquals(NavigationFragmentTag.Week, current)
        assertTrue(navigation.navigationStateLiveData.value!!.upperLevelFragments.isEmpty())
    }

    @Test
    fun backFromAboveATabReturnsToTheTab() {
        navigation.showWeekExercises()

        assertTrue(navigation.popBackStack())
        assertEquals(NavigationFragmentTag.Week, current)
    }

    @Test
    fun theExercisesOpenedAgainNeedOneBack() {
        navigation.showWeekExercises()
        // Opening it a second time adds no second entry, so one pop reaches Week.
        navigation.showWeekExercises()

        assertTrue(navigation.popBackStack())
        assertEquals(NavigationFragmentTag.Week, current)
    }

    @Test
    fun aLockedChatKeepsBack() {
        navigation.navigateTo(NavigationFragmentTag.Messaging)
        navigation.messagingLocked = true

        // With the lock set, back is not handled and Messaging stays current.
        assertFalse(navigation.popBackStack())
        assertEquals(NavigationFragmentTag.Messaging, current)
    }
}
