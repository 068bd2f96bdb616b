/*
 * Tracks the dashboard's navigation: four first-level tabs, each able to carry sub-screens
 * recorded as UpperLevelFragment entries in two lists, with pushedUpperLevelFragments checked
 * before upperLevelFragments. navigateTo, popBackStack and showWeekExercises edit those lists and
 * currentFragmentTag, then call publishState, which posts a snapshot to navigationStateLiveData
 * for the view. checkBetterIn runs separately, on a Main-dispatcher coroutine that is cancelled
 * with the ViewModel. The lists are plain ArrayLists and publishing sets LiveData.value, so these
 * calls belong on the main thread.
 */
package com.valnetro.android.patient.features.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.storage.VisitedUsersStore
import app.usecases.GetProfileUseCase
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NavigationViewModel : ViewModel(), KoinComponent {

    enum class NavigationFragmentTag(val value: String) {
        Today("Today"), Week("Week"), Messaging("Chat"), More("More"), WeekEducation("WeekEducation"), WeekExercises("WeekExercises")
    }

    /**
     * While this is set and Messaging is current, popBackStack returns false and changes nothing.
     */
    var messagingLocked = false

    data class NavigationStack(
        val firstLevelFragments: List<NavigationFragmentTag>,
        val upperLevelFragments: List<UpperLevelFragment>,
        var currentFragment: NavigationFragmentTag
    )

    /**
     * tag is the screen shown and firstLevelTag is the tab it sits on; lookups here take the first
     * entry matching either field.
     */
    data class UpperLevelFragment(val tag: NavigationFragmentTag, val firstLevelTag: NavigationFragmentTag)

    companion object {
        /**
         * Matches every entry, so removeIf with it empties the list.
         */
        private val PushedFragmentsFilter: (UpperLevelFragment) -> Boolean = { true }
        private val UpperFragmentsFilter: (UpperLevelFragment) -> Boolean = {
            it.tag == NavigationFragmentTag.WeekEducation || it.tag == NavigationFragmentTag.WeekExercises
        }
        /**
         * Each takes a tab and returns a predicate for the entries owned by that tab; the next two
         * build the same predicate.
         */
        private val PushedTagFilter = { tag: NavigationFragmentTag -> { pulf: UpperLevelFragment -> pulf.firstLevelTag == tag } }
        private val UpperTagFilter = { tag: NavigationFragmentTag -> { pulf: UpperLevelFragment -> pulf.firstLevelTag == tag } }
        private val UpperOnlyTagFilter = { tag: NavigationFragmentTag -> { ulf: UpperLevelFragment -> ulf.firstLevelTag == tag } }
    }

    private val settingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetProfileUseCase>() }
    private val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<VisitedUsersStore>() }

    val navigationStateLiveData = MutableLiveData<NavigationStack>()
    private val backEnabledLiveData = MutableLiveData<Boolean>()
    val badgeCountLiveData = MutableLiveData<Int>()

    /**
     * True once per patient whose clinic offers its intro: the main screen then opens it.
     */
    val displayBetterIn = MutableLiveData<Boolean>()

    private val firstLevelTags = listOf(
        NavigationFragmentTag.Today,
        NavigationFragmentTag.Week,
        NavigationFragmentTag.Messaging,
        NavigationFragmentTag.More
    )

    val upperLevelFragments = ArrayList<UpperLevelFragment>()
    val pushedUpperLevelFragments = ArrayList<UpperLevelFragment>()

    var currentFragmentTag: NavigationFragmentTag = NavigationFragmentTag.Today

    private val viewModelJob = Job()
    /**
     * The Main dispatcher lets the coroutine set LiveData.value directly, and onCleared cancels a
     * profile request still in flight.
     */
    private val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        viewModelJob.cancel()
    }

    /**
     * The clinic's intro is offered once per patient: the profile says whether the clinic has one,
     * and the visited-users store remembers the patients who were offered it. A failed profile
     * request leaves it for the next start.
     */
    fun checkBetterIn() {
        scope.launch {
            try {
                // first() takes the first profile the flow emits, then stops collecting.
                val profile = settingsLazy.value.getProfile().first()
                val visitedUsers = repositoryLazy.value.prefs
                if (profile.hasBetterIn && !visitedUsers.getBoolean(profile.uuid, false)) {
                    // The uuid is marked before the flag is raised, and apply updates the
                    // in-memory preferences at once, so later checks skip this patient.
                    visitedUsers.edit().putBoolean(profile.uuid, true).apply()
                    displayBetterIn.value = true
                }
            } catch (error: PatientException) {
                error.printStackTrace()
            }
        }
    }

    private fun findCurrentUpperLevel(list: List<UpperLevelFragment>) = list.firstOrNull { it.tag == currentFragmentTag }
    private fun findUpperLevelByTag(list: List<UpperLevelFragment>, tag: NavigationFragmentTag) =
        list.firstOrNull { it.firstLevelTag == tag }

    /**
     * Returns true when it changed the state, and false when the caller should handle back itself.
     * Example: with (WeekExercises, Week) current, back removes that entry and shows Week, back
     * again shows Today, and back on Today returns false.
     */
    fun popBackStack(): Boolean {
        if (currentFragmentTag == NavigationFragmentTag.Messaging && messagingLocked) {
            return false
        }
        // The return inside each let exits the method, so the next branch runs only when no entry
        // shows the current screen.
        findCurrentUpperLevel(pushedUpperLevelFragments)?.let {
            pushedUpperLevelFragments.remove(it)
            resolveCurrentTag(it.firstLevelTag)
            publishState()
            return true
        } ?: findCurrentUpperLevel(upperLevelFragments)?.let {
            upperLevelFragments.remove(it)
            resolveCurrentTag(it.firstLevelTag)
            publishState()
            return true
        } ?: run {
            with(NavigationFragmentTag.Today) {
                if (currentFragmentTag != this) {
                    currentFragmentTag = this
                    publishState()
                    return true
                } else {
                    return false
                }
            }
        }
    }

    /**
     * After an entry is removed, shows the tab's next pushed sub-screen, else its next upper one,
     * else the tab itself; tag must be one of the four tabs or first throws.
     */
    private fun resolveCurrentTag(tag: NavigationFragmentTag) {
        when {
            // The let block yields Unit when an entry is found, so the == null branch runs only
            // when none is.
            findUpperLevelByTag(pushedUpperLevelFragments, tag)?.let {
                currentFragmentTag = it.tag
            } == null -> when {
                findUpperLevelByTag(upperLevelFragments, tag)?.let {
                    currentFragmentTag = it.tag
                } == null -> currentFragmentTag = firstLevelTags.first { it == tag }
            }
        }
    }

    /**
     * Drops every pushed entry and any Week sub-screen while keeping other tabs' upper entries,
     * then puts WeekExercises over Week and shows it.
     */
    fun showWeekExercises() {
        pushedUpperLevelFragments.removeIf(PushedFragmentsFilter)
        upperLevelFragments.removeIf(UpperFragmentsFilter)
        with(NavigationFragmentTag.WeekExercises) {
            upperLevelFragments.add(UpperLevelFragment(this, NavigationFragmentTag.Week))
            currentFragmentTag = this
        }
        publishState()
    }

    /**
     * Selecting the tab whose sub-screen is already current pops its sub-screens back to the tab
     * root; otherwise a stored sub-screen is restored. Example: with (WeekExercises, Week) stored
     * and Today current, navigateTo(Week) shows WeekExercises, and calling it again removes the
     * entry and shows Week.
     */
    fun navigateTo(firstLevelTag: NavigationFragmentTag) {
        when {
            findUpperLevelByTag(pushedUpperLevelFragments, firstLevelTag)?.let {
                if (it.tag == currentFragmentTag) {
                    pushedUpperLevelFragments.removeIf(PushedTagFilter(firstLevelTag))
                    upperLevelFragments.removeIf(UpperTagFilter(firstLevelTag))
                    currentFragmentTag = firstLevelTag
                } else {
                    currentFragmentTag = it.tag
                }
            } == null -> when {
                findUpperLevelByTag(upperLevelFragments, firstLevelTag)?.let {
                    if (it.tag == currentFragmentTag) {
                        upperLevelFragments.removeIf(UpperOnlyTagFilter(firstLevelTag))
                        currentFragmentTag = firstLevelTag
                    } else {
                        currentFragmentTag = it.tag
                    }
                } == null -> currentFragmentTag = firstLevelTag
            }
        }
        publishState()
    }

    /**
     * The snapshot copies the lists, upper entries before pushed ones, so later edits do not reach
     * observers that already hold a state.
     */
    fun publishState() {
        navigationStateLiveData.value = NavigationStack(
            firstLevelTags.toList(),
            upperLevelFragments.plus(pushedUpperLevelFragments).toList(),
            currentFragmentTag
        )
    }
}
