package app.education2

import android.content.Context
import android.content.Intent
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.platform.y_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.k0_2
import com.valnetro.android.patient.features.education.detail.EducationDetailActivity
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.google.android.gms.internal.fitness.d2_2
import com.sendbird.android.c4_2
import app.connectivity.ConnectionModel
import app.connectivity.ConnectivityLiveData
import app.exercise4.Education
import g2.g0_2
import g2.j0_2
import g2.r_2
import i0.t1_2
import i0.u0_2
import i0.v1_2
import app.dashboard.today.TherapyPlanViewModel
import w.y0_2

/**
 * Card for one education item. Tapping opens the detail screen, but only while connectivity is
 * AVAILABLE. A result code of 100 from that screen reloads the therapy plan.
 */
fun EducationItem(education: Education, composer: i0.g_2, changed: Int) {
    val restartableComposer = composer.o(1155329950)
    val context: Context = restartableComposer.u(y_2.b_4)
    restartableComposer.e(1509148315)
    val koinApplication = f0.a_2.c
    // Throws IllegalStateException if Koin was not started before this composable first runs.
    if (koinApplication == null) {
        throw IllegalStateException("KoinApplication has not been started")
    }
    val rootScope = koinApplication.a.d
    val parameters = androidx.recyclerview.widget.b_2.b(restartableComposer, 1509148578, restartableComposer, -3686552)
    // The view model is rebuilt only when a key reports a change or f() returns the empty marker
    // i0.g_2.a_2.b. Otherwise the value read from f() is reused.
    val viewModelKeysChanged = restartableComposer.O(null) or restartableComposer.O(null)
    var viewModel = restartableComposer.f()
    if (viewModelKeysChanged || viewModel == i0.g_2.a_2.b) {
        viewModel = ho.c_2.u(rootScope, null, { parameters }, TherapyPlanViewModel::class, null, null, 8)
        restartableComposer.G(viewModel)
    }
    restartableComposer.L()
    val lifecycleViewModel = viewModel as k0_2
    restartableComposer.L()
    val therapyPlanViewModel = lifecycleViewModel as TherapyPlanViewModel
    restartableComposer.e(-909571169)
    // The same Koin start check again, this time before resolving ConnectivityLiveData from the
    // same a.d scope.
    val koinApplication2 = f0.a_2.c
    if (koinApplication2 == null) {
        throw IllegalStateException("KoinApplication has not been started")
    }
    val scope = koinApplication2.a.d
    restartableComposer.e(-3686552)
    val liveDataKeysChanged = restartableComposer.O(null) or restartableComposer.O(null)
    var connectivityLiveData = restartableComposer.f()
    if (liveDataKeysChanged || connectivityLiveData == i0.g_2.a_2.b) {
        connectivityLiveData = scope.a(ConnectivityLiveData::class, null, null)
        restartableComposer.G(connectivityLiveData)
    }
    restartableComposer.L()
    restartableComposer.L()
    // connectionState follows the connectivity live data, so the click enablement below is re-read
    // on each change.
    val connectionState = c4_2.A0(connectivityLiveData as ConnectivityLiveData, null, restartableComposer)
    // Reloads the plan when the detail screen reports result code 100
    val launcher: c.i_2<Intent, androidx.activity.result.a_2> = c.e_2.a(
        e.c_2(),
        { activityResult: androidx.activity.result.a_2 ->
            if (activityResult.a == 100) {
                therapyPlanViewModel.refresh()
            }
        },
        restartableComposer,
        8
    )
    val fillWidthModifier = y0_2.g(u0.j_2.a_2.a, 0.0f, 1)
    val horizontalPadding = 16f
    // 16f is applied on three sides; the second argument stays 0.
    val paddedModifier = ae.y_2.M(fillWidthModifier, horizontalPadding, 0.0f, horizontalPadding, horizontalPadding, 2)
    // connection is null until a first value arrives, and a null connection keeps the card
    // unclickable.
    val connection = connectionState.value as ConnectionModel?
    val clickableModifier = t.m_2.d(
        paddedModifier,
        connection?.status == ConnectivityStatus.AVAILABLE,
        null,
        null,
        {
            val intent = Intent(context, EducationDetailActivity::class.java)
            // The whole Education item travels in the intent under the key "EducationArg".
            intent.putExtra("EducationArg", education)
            // Launching through launcher lets the callback above see the detail screen's result
            // code.
            launcher.a(intent, null)
        },
        6
    )
    // Completed items use listItemDone; all others use listItemActive.
    val backgroundColor = ea.e_2.j(
        if (education.isCompleted()) R.color.listItemDone else R.color.listItemActive,
        restartableComposer
    )
    // 4f is passed both to c0.g_2.a and as the elevation argument, so change both together.
    val elevation = 4f
    f.k_2.o(
        clickableModifier,
        c0.g_2.a(elevation),
        backgroundColor,
        0L,
        null,
        elevation,
        f.k_2.x(restartableComposer, 1498308763, true, { innerComposer: i0.g_2, innerChanged: Int ->
            if ((innerChanged and 0xb) == 2 && innerComposer.r()) {
                // When (innerChanged and 0xb) == 2 and r() is true, only z() runs and the card
                // body is not emitted.
                innerComposer.z()
            } else {
                val modifier = u0.j_2.a_2.a
                val contentModifier = ae.y_2.I(modifier, 12f)
                // The ids placed by this set must match the w_2.A tags in EducationCardContent.
                val constraintSet: r_2 = g2.p_2.a(EducationCardConstraintSet.INSTANCE)
                val content: p0.a_2 = f.k_2.x(innerComposer, 658775393, true, EducationCardContent(education))
                innerComposer.e(-270262526)
                f.k_2.Q(0, 0, null, 7)
                innerComposer.e(-270260735)
                innerComposer.e(-3687241)
                var rememberedState = innerComposer.f()
                val empty = i0.g_2.a_2.b
                // sizeState is created only when the slot holds the empty marker. It has no keys,
                // so it lives as long as the slot.
                if (rememberedState == empty) {
                    rememberedState = c.c_2.b(0L, null, 2, null, innerComposer)
                }
                innerComposer.L()
                val sizeState = rememberedState as u0_2
                innerComposer.e(-3687241)
                val rememberedMeasurer = innerComposer.f()
                // The measurer follows the same rule: it is created once and reused afterwards.
                val measurerValue = if (rememberedMeasurer == empty) ec.i_2.b(innerComposer) else rememberedMeasurer
                innerComposer.L()
                val measurer = measurerValue as g2.k0_2
                val measurePolicy: v_2 = g2.p_2.c(257, sizeState, constraintSet, measurer, innerComposer, 4144)
                if (constraintSet is g0_2) {
                    constraintSet.i(sizeState)
                }
                measurer.c(constraintSet as? j0_2)
                val forcedScaleFactor = measurer.l
                // A non-NaN l wraps the content in a box scaled by l and also calls measurer.e.
                // NaN lays the content out directly.
                if (!forcedScaleFactor.isNaN()) {
                    innerComposer.e(-270260121)
                    val scaledModifier = ae.y_2.O(contentModifier, measurer.l)
                    innerComposer.e(-1990474327)
                    val boxMeasurePolicy: v_2 = w.f_2.d(u0.a_2.a_3.b, false, innerComposer, 0)
                    innerComposer.e(1376089335)
                    val density: d2.b_2 = innerComposer.u(o0_2.e_5)
                    val direction: LayoutDirection = innerComposer.u(o0_2.k_3)
                    val factory: () -> n1.a_2 = n1.a_2.a_3.b_4
                    val materializer: (v1_2<n1.a_2>, i0.g_2, Int) -> Unit = androidx.compose.ui.layout.n_2.b(modifier)
                    if (innerComposer.v() !is i0.d_2) {
                        wg.a_2.r()
                    }
                    // Emits the wrapping box node by hand
                    innerComposer.q()
                    if (innerComposer.l()) {
                        innerComposer.s(factory)
                    } else {
                        innerComposer.F()
                    }
                    innerComposer.t()
                    d2_2.a(innerComposer, boxMeasurePolicy, n1.a_2.a_3.e_5)
                    d2_2.a(innerComposer, density, n1.a_2.a_3.d_4)
                    val updater = im.a_2.a(innerComposer, direction, n1.a_2.a_3.f, innerComposer)
                    (materializer as p0.b_2).E(updater, innerComposer, 0)
                    innerComposer.e(2058660585)
                    innerComposer.e(-1253629305)
                    val boxScope = ad.c_2.a
                    androidx.compose.ui.layout.n_2.a(
                        r1.n_2.b(scaledModifier, false, ProgressSemanticsAction(measurer), 1),
                        f.k_2.x(innerComposer, -819901215, true, ProgressBarLayer(measurer, content, 1572912)) as (i0.g_2, Int) -> Unit,
                        measurePolicy,
                        innerComposer,
                        48,
                        0
                    )
                    // Runs after the layout call, with the same non-NaN factor used for scaling.
                    measurer.e(boxScope, forcedScaleFactor, innerComposer, 518)
                    innerComposer.L()
                    innerComposer.L()
                    innerComposer.M()
                    innerComposer.L()
                    innerComposer.L()
                    innerComposer.L()
                } else {
                    // This group is closed by the L() after the layout call.
                    innerComposer.e(-270259531)
                    androidx.compose.ui.layout.n_2.a(
                        r1.n_2.b(contentModifier, false, ProgressSemantics(measurer), 1),
                        f.k_2.x(innerComposer, -819901739, true, ProgressBarOverlay(measurer, content, 1572912)) as (i0.g_2, Int) -> Unit,
                        measurePolicy,
                        innerComposer,
                        48,
                        0
                    )
                    innerComposer.L()
                }
                innerComposer.L()
                innerComposer.L()
            }
        }),
        restartableComposer,
        1769472,
        24
    )
    // x() may return null, and then no rerun is registered. A rerun passes the same item with bit
    // 1 set in changed.
    val restartScope: t1_2? = restartableComposer.x()
    if (restartScope != null) {
        restartScope.a { nextComposer: i0.g_2, _: Int ->
            EducationItem(education, nextComposer, changed or 1)
        }
    }
}
