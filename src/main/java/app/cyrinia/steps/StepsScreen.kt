package app.cyrinia.steps

import android.content.Context
import androidx.compose.material.k2_2
import androidx.compose.material.m2_2
import androidx.compose.ui.platform.y_2
import com.valnetro.android.patient.cyrinia.R
import com.sendbird.android.c4_2
import devicemetrics.DeviceMetricsSyncFlow
import devicemetrics.DeviceMetricsSyncState
import el.z_2
import i0.g_2
import i0.h2_2
import stepstracking.StepsViewModel
import therapyplan.StepsProgress
import app.dashboard.today.TherapyPlanViewModel
import today.TodayViewModel
import w.n0_2
import w.y0_2

/**
 * Weekly steps screen: shows a progress indicator until the steps history is loaded,
 * then a scaffold with a top bar and the steps list.
 */
object StepsScreen {

    @JvmStatic
    fun unwrapState(state: h2_2): DeviceMetricsSyncState {
        // Throws ClassCastException if the state holds anything other than a
        // DeviceMetricsSyncState.
        return state.getValue() as DeviceMetricsSyncState
    }

    @JvmStatic
    fun Content(parentComposer: g_2, changed: Int) {
        val composer = parentComposer.o(-309377922)
        // Content takes no arguments besides the composer, so a changed value of 0 lets it skip
        // when the composer allows.
        if (changed == 0 && composer.r()) {
            composer.z()
        } else {
            val context: Context = composer.u(y_2.b_4)

            // View models come from Koin and are remembered in the composition.
            composer.e(1509148315)
            // Resolution fails here, before any view model is made, when Koin has not been
            // started.
            val koinForSteps = f0.a_2.c ?: throw IllegalStateException("KoinApplication has not been started")
            val stepsScope = koinForSteps.a.d
            val stepsParameters: ko.a_2? = androidx.recyclerview.widget.b_2.b(composer, 1509148578, composer, -3686552)
            // Both keys are null, so the view model is created only while the slot still holds
            // g_2.a_2.b. Every later recomposition reuses the cached one.
            val stepsInvalid = composer.O(null) or composer.O(null)
            var stepsCached: Any? = composer.f()
            if (stepsInvalid || stepsCached == g_2.a_2.b) {
                stepsCached = ho.c_2.u(stepsScope, null, object : el.k_2(0), dl.a_2<ko.a_2?> {
                    override fun A(): ko.a_2? = stepsParameters
                }, z_2.a(StepsViewModel::class.java), null, null, 8)
                composer.G(stepsCached)
            }
            composer.L()
            val stepsViewModel = stepsCached as StepsViewModel
            composer.L()

            // Same remember-or-resolve pattern, this time for TherapyPlanViewModel.
            composer.e(1509148315)
            val koinForPlan = f0.a_2.c ?: throw IllegalStateException("KoinApplication has not been started")
            val planScope = koinForPlan.a.d
            val planParameters: ko.a_2? = androidx.recyclerview.widget.b_2.b(composer, 1509148578, composer, -3686552)
            val planInvalid = composer.O(null) or composer.O(null)
            var planCached: Any? = composer.f()
            if (planInvalid || planCached == g_2.a_2.b) {
                planCached = ho.c_2.u(planScope, null, object : el.k_2(0), dl.a_2<ko.a_2?> {
                    override fun A(): ko.a_2? = planParameters
                }, z_2.a(TherapyPlanViewModel::class.java), null, null, 8)
                composer.G(planCached)
            }
            composer.L()
            val viewModel = planCached as TherapyPlanViewModel
            composer.L()

            // Same pattern again for TodayViewModel.
            composer.e(1509148315)
            val koinForToday = f0.a_2.c ?: throw IllegalStateException("KoinApplication has not been started")
            val todayScope = koinForToday.a.d
            val todayParameters: ko.a_2? = androidx.recyclerview.widget.b_2.b(composer, 1509148578, composer, -3686552)
            val todayInvalid = composer.O(null) or composer.O(null)
            var todayCached: Any? = composer.f()
            if (todayInvalid || todayCached == g_2.a_2.b) {
                todayCached = ho.c_2.u(todayScope, null, object : el.k_2(0), dl.a_2<ko.a_2?> {
                    override fun A(): ko.a_2? = todayParameters
                }, z_2.a(TodayViewModel::class.java), null, null, 8)
                composer.G(todayCached)
            }
            composer.L()
            val todayViewModel = todayCached as TodayViewModel
            composer.L()

            val summaryState = c4_2.z0(viewModel.stepsSummary, composer)
            val historyState = c4_2.z0(viewModel.stepsHistory, composer)
            val progressState = c4_2.z0(viewModel.stepsProgress, composer)
            val todayState = c4_2.A0(todayViewModel.uiState, null, composer)

            composer.e(-909571169)
            val koinForSync = f0.a_2.c ?: throw IllegalStateException("KoinApplication has not been started")
            val syncScope = koinForSync.a.d
            composer.e(-3686552)
            val syncInvalid = composer.O(null) or composer.O(null)
            var syncCached: Any? = composer.f()
            if (syncInvalid || syncCached == g_2.a_2.b) {
                // The sync flow is resolved straight from the scope, with no parameters, and
                // cached under null keys like the view models.
                syncCached = syncScope.a(z_2.a(DeviceMetricsSyncFlow::class.java), null, null)
                composer.G(syncCached)
            }
            composer.L()
            composer.L()
            val syncState = c4_2.A0(syncCached as DeviceMetricsSyncFlow, null, composer)

            // Refreshes the steps once the launched activity returns.
            val activityLauncher = c.e_2.a(e.c_2(), object : el.k_2(1), dl.l_2<androidx.activity.result.a_2, tk.l_2> {
                override fun f(result: androidx.activity.result.a_2): tk.l_2 {
                    // The refresh goes to the therapy-plan view model, not stepsViewModel. The
                    // contents of the result are ignored.
                    viewModel.updateSteps()
                    return tk.l_2.a
                }
            }, composer, 8)

            val progress = progressState.getValue() as StepsProgress?
            val goalReached = progress != null && progress.steps >= progress.target

            composer.e(-1416998421)
            // Until the history is loaded, only the progress indicator is shown.
            if (historyState.getValue() == null) {
                k2_2.b(
                    y0_2.g(u0.j_2.a_2.a, 0f, 1),
                    ea.e_2.j(R.color.colorPrimary, composer), 0L, composer, 6, 4
                )
                // The group opened before the check is closed here, because the early return skips
                // the close further down.
                composer.L()
                // The early return also skips the restart registration at the end, so this branch
                // registers its own.
                val loadingScope = composer.x()
                if (loadingScope != null) {
                    loadingScope.a(object : el.k_2(2), dl.p_2<g_2, Int, tk.l_2> {
                        override fun n0(restartComposer: g_2, restartChanged: Int): tk.l_2 {
                            // A rerun passes changed with bit 1 set.
                            Content(restartComposer, changed or 1)
                            return tk.l_2.a
                        }
                    })
                }
                return
            }
            // On the loaded path the same group is closed here, so each path closes it exactly
            // once.
            composer.L()

            val topBar = object : el.k_2(2), dl.p_2<g_2, Int, tk.l_2> {
                override fun n0(barComposer: g_2, barChanged: Int): tk.l_2 {
                    if ((barChanged and 0xb) == 2 && barComposer.r()) {
                        barComposer.z()
                    } else {
                        val background = ea.e_2.j(R.color.white, barComposer)
                        androidx.compose.material.l_2.b(
                            StepsSingletons.instance, null,
                            f.k_2.x(barComposer, -782679235, true, StepsNavigationIcon(stepsViewModel))
                                as dl.p_2<g_2, Int, tk.l_2>,
                            null, background, 0L, 0f, barComposer, 390, 106
                        )
                    }
                    return tk.l_2.a
                }
            }
            val body = object : el.k_2(3), dl.q_2<n0_2, g_2, Int, tk.l_2> {
                override fun E(padding: n0_2, bodyComposer: g_2, bodyChanged: Int): tk.l_2 {
                    if ((bodyChanged and 0x51) == 16 && bodyComposer.r()) {
                        bodyComposer.z()
                    } else {
                        // The list receives the state holders rather than their values, and reads
                        // them while it composes.
                        x.c_2.a(
                            null, null, null, false, null, null, null, false,
                            StepsListContent(
                                summaryState, progressState, goalReached, context,
                                todayState, syncState, activityLauncher, historyState
                            ),
                            bodyComposer, 0, 255
                        )
                    }
                    return tk.l_2.a
                }
            }
            m2_2.a(
                null, null,
                f.k_2.x(composer, -1763405373, true, topBar) as dl.p_2<g_2, Int, tk.l_2>,
                null, null, null, 0, false, null, false, null, 0f, 0L, 0L, 0L, 0L, 0L,
                f.k_2.x(composer, 485681212, true, body) as dl.q_2<n0_2, g_2, Int, tk.l_2>,
                composer, 384, 12582912, 131067
            )
        }
        // Registered only on paths that reach the end, including the skipped one. The loading path
        // registers before its return.
        val restartScope = composer.x()
        if (restartScope != null) {
            restartScope.a(object : el.k_2(2), dl.p_2<g_2, Int, tk.l_2> {
                override fun n0(restartComposer: g_2, restartChanged: Int): tk.l_2 {
                    Content(restartComposer, changed or 1)
                    return tk.l_2.a
                }
            })
        }
    }
}
