/*
 * Sets up and drives the exercise flow under Robolectric. start prepares the back end, the
 * signed-in patient, a silent media source, a front camera and zero animation durations;
 * ExerciseFlowRulesTest runs it through its rule before plan reads the first therapy plan from the
 * repository in Koin and flowIntent packs it into the flow activity's intent. The time helpers
 * move the main looper in virtual time and sleep briefly in real time between steps, so work on
 * other threads can progress. The click helpers search the view tree, Compose semantics included,
 * for a label and throw AssertionError when nothing matches.
 */
package com.valnetro.android.patient.features.therapy.exercise

import android.app.Activity
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.exercise4.Education
import app.exercise4.Exercise
import app.exercise4.TherapyPlan
import app.network.BackendTestSupport
import app.patient.repositories.TherapyExerciseRepository
import backend.BackendStandIn
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.SignedIn
import focus.DateUtils
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import player.SilentVideoSourceFactory
import java.time.Duration
import java.time.LocalDate

/**
 * The exercise flow against the back-end stand-in: a logged-in patient, videos played by the
 * silent stand-in of the media decoder, a front camera for the execution's camera child.
 */
object ExerciseFlowTestSupport {
    fun start(): BackendStandIn {
        ComposeKoin.followCurrent()
        val backend = BackendTestSupport.start()
        @Suppress("UNCHECKED_CAST")
        (backend.seed["messaging_tokens"] as MutableMap<String, Any?>)["primary_group"] = ""
        SignedIn.asPatient()
        // Registers a factory definition, so each resolution of MediaSourceFactory from it builds
        // a new SilentVideoSourceFactory.
        loadKoinModules(module { factory<MediaSourceFactory> { SilentVideoSourceFactory() } })
        val cameraManager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        // Camera id "1" reports a front-facing lens, so code that looks for a front camera finds
        // one.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(cameraManager).addCamera("1", characteristics)
        // Animations end at once, as with a device's animations switched off.
        android.animation.ValueAnimator.setDurationScale(0f)
        return backend
    }

    /** The active plan as the Today card hands it over (its exercises and educations). */
    fun plan(): TherapyPlan = runBlocking {
        val repository = GlobalContext.get().get<TherapyExerciseRepository>()
        // first() on the overviews throws NoSuchElementException if the back end serves no plan.
        val overview = repository.getTherapyPlans().plans.first()
        val response = repository.getTherapyPlan(overview.planId)
        // Missing dates become LocalDate.MIN rather than null.
        fun date(value: String?) = value?.let { DateUtils.parseDateResponse(it) } ?: LocalDate.MIN
        // A missing week number becomes 0, missing ids and durations -1 and missing strings empty
        // ones; exerciseDays are split by exerciseKind, "exercise" into exercises and "education"
        // into education, and entries of any other kind are left out.
        TherapyPlan(
            planId = overview.planId, planType = overview.planType, progress = overview.progress,
            patientUuid = response.patientUuid, title = response.title,
            startDate = date(response.startDate), endDate = date(response.endDate),
            hasFeedback = response.feedback, currentWeekNumber = response.weekNum ?: 0, state = response.state,
            exercises = response.exerciseDays.filter { it.exerciseKind == "exercise" }.map {
                Exercise(it.exerciseId ?: -1, it.exerciseConfigId ?: -1, it.sessionNumber ?: -1, it.title.orEmpty(),
                    it.duration ?: -1, it.thumbnailUrl.orEmpty(), date(it.date), it.getTherapyTaskStatus(),
                    it.exerciseNote.orEmpty(), it.categoryIds, it.totalTaskDurationInMinutes)
            },
            education = response.exerciseDays.filter { it.exerciseKind == "education" }.map {
                Education(it.exerciseId ?: -1, it.exerciseConfigId ?: -1, it.sessionNumber ?: -1, it.title.orEmpty(),
                    it.duration ?: -1, it.thumbnailUrl.orEmpty(), date(it.date), it.getTherapyTaskStatus(),
                    it.exerciseNote.orEmpty(), it.totalTaskDurationInMinutes)
            },
            activityItemTasks = emptyList(),
        )
    }

    /**
     * Restore ids are put only when some are given, so a fresh start has no
     * extras_config_id_to_restore extra at all; EntryActivityTest reads the same extra as a long
     * array.
     */
    fun flowIntent(plan: TherapyPlan, type: ExerciseFlowType, vararg configIds: Long): Intent =
        Intent(RuntimeEnvironment.getApplication(), ExerciseFlowActivity::class.java)
            .putExtra("extras_exercise_flow_therapy_plan", plan)
            .putExtra("extras_therapy_exercise_flow_type", type)
            .apply { if (configIds.isNotEmpty()) putExtra("extras_config_id_to_restore", configIds) }

    /** Lets time pass on the main looper while the player, IO and the stand-in get to run. */
    fun advance(millis: Long) {
        // Moves virtual time in slices of at most 200 ms with a 10 ms real sleep after each;
        // advance(1_500) runs seven 200 ms slices and one of 100 ms.
        var left = millis
        while (left > 0) {
            val step = minOf(left, 200L)
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            left -= step
        }
    }

    /** Lets time pass in steps until condition holds, at most maxMillis. */
    fun advanceUntil(what: String, maxMillis: Long, condition: () -> Boolean) {
        // The condition is tested before each 200 ms slice and the limit only after it, so a
        // condition already true returns at once, and failure comes once passed exceeds maxMillis:
        // with 12_000 that is after 61 slices, 12.2 s of virtual time.
        var passed = 0L
        while (!condition()) {
            if (passed > maxMillis) throw AssertionError("no $what within $maxMillis ms")
            advance(200)
            passed += 200
        }
    }

    /** Waits (on the looper and in real time) until condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 300 rounds of running what is due, testing the condition, sleeping 20 ms of real
        // time and letting 50 ms of virtual time pass, which bounds a wait at about 6 s of
        // sleeping and 15 s of virtual time.
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Clicks the Compose node (merged: a button with its label) or the view showing text. */
    fun click(activity: Activity, text: String) {
        // Runs due work first so the screen is current; the search is depth-first and the first
        // match wins, with the flag stopping every later visit.
        ShadowLooper.idleMainLooper()
        var done = false
        fun visit(node: SemanticsNode) {
            if (done) return
            val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
            val onClick = node.config.getOrNull(SemanticsActions.OnClick)
            // A Compose node matches only if it has a click action and one of its texts equals the
            // label, case ignored.
            if (onClick != null && texts.any { it.equals(text, ignoreCase = true) }) {
                onClick.action?.invoke(); done = true; return
            }
            node.children.forEach(::visit)
        }
        fun walk(view: View) {
            if (done) return
            if (view is ViewRootForTest) visit(view.semanticsOwner.rootSemanticsNode)
            // A classic view must be a shown, clickable TextView whose whole text equals the
            // label, case ignored.
            if (!done && view is android.widget.TextView && view.isShown && view.text.toString().equals(text, ignoreCase = true) && view.isClickable) {
                view.performClick(); done = true; return
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        if (!done) throw AssertionError("nothing to click shows \"$text\"")
        // Runs the work the click queued, such as a navigation, before returning.
        ShadowLooper.idleMainLooper()
    }

    /**
     * A lambda property, called like a function; null when the controller has no current
     * destination.
     */
    val navHostDestination: (ExerciseFlowActivity) -> Int? = { activity ->
        androidx.navigation.Navigation.findNavController(activity, com.valnetro.android.patient.cyrinia.R.id.exercise_nav_host_fragment)
            .currentDestination?.id
    }

    /** Clicks the view showing text in the dialog on top. */
    fun clickInDialog(text: String) {
        ShadowLooper.idleMainLooper()
        // Only the most recent dialog Robolectric recorded is searched.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")
        fun find(view: View): View? {
            // Returns the first TextView in depth-first order whose text equals the label ignoring
            // case.
            if (view is android.widget.TextView && view.text.toString().equals(text, ignoreCase = true)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        (find(dialog.window!!.decorView) ?: throw AssertionError("the dialog shows no \"$text\"")).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    fun clickDialogButton(which: Int) {
        ShadowLooper.idleMainLooper()
        // A platform AlertDialog is used only while it is showing; otherwise the latest dialog is
        // cast to an AppCompat AlertDialog, and the cast throws if it is not one.
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as? android.app.AlertDialog
        if (dialog != null && dialog.isShowing) {
            dialog.getButton(which).performClick()
        } else {
            val appCompat = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            appCompat.getButton(which).performClick()
        }
        ShadowLooper.idleMainLooper()
    }
}
