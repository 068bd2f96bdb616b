package app.terms

import ae.y_2
import android.content.Context
import androidx.compose.material.a5_2
import androidx.compose.material.c3_2
import androidx.compose.material.e5_2
import androidx.compose.material.f3_2
import androidx.compose.material.p0_2
import androidx.compose.material.x_2
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.unit.LayoutDirection
import app.connectivity.ConnectionModel
import app.exercise4.Terms
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.google.android.gms.internal.fitness.d2_2
import i0.f1_2
import i0.g_2
import i0.h2_2
import i0.u0_2
import kn.g0_2
import terms.TermsViewModel
import w.c1_2
import w.s0_2
import w.y0_2

class TermsScreen(
    val snackbarHostState: f3_2,
    val scope: g0_2,
    val termsAccepted: u0_2<Boolean>,
    val context: Context,
    val registrationState: h2_2<Terms?>,
    val connectivityState: h2_2<ConnectionModel?>,
    val actions: TermsViewModel,
    val errorState: h2_2<PatientException?>,
    val syncErrorState: h2_2<PatientException?>
) : el.k_2(2), dl.p_2<g_2, Int, tk.l_2> {
    override fun n0(composer: g_2, changed: Int): tk.l_2 {
        // The body is skipped only when `changed` masked with 11 equals 2 and `composer.r()` is
        // true. For example, 2 and 11 is 2, so it may skip, while 3 and 11 is 3, so it always
        // recomposes.
        if ((changed and 11) == 2 && composer.r()) {
            composer.z()
        } else {
            val modifier = u0.j_2.a_2.a
            val fillMaxSize = y0_2.g(modifier, 0.0f, 1)
            // Column holding illustration, title, terms text, checkbox row and button
            composer.e(-483455358)
            val arrangement = w.c_2.a
            val columnMeasurePolicy: v_2 = w.m_2.a(w.c_2.d, u0.a_2.a_3.m, composer, 0)
            composer.e(-1323940314)
            val densityLocal: f1_2<d2.b_2> = o0_2.e_5
            val density: d2.b_2 = composer.u(densityLocal)
            val layoutDirectionLocal: f1_2<LayoutDirection> = o0_2.k_3
            val layoutDirectionUtil: LayoutDirection = composer.u(layoutDirectionLocal)
            val viewConfigurationLocal: f1_2<g2_2> = o0_2.o_2
            val viewConfiguration: g2_2 = composer.u(viewConfigurationLocal)
            val constructor = n1.a_2.a_3.b_4
            val materializerOf = androidx.compose.ui.layout.n_2.b(fillMaxSize)
            // This check on `composer.v()` has to run before `composer.q()` opens the column, so
            // nothing is emitted when it fails.
            if (composer.v() !is i0.d_2) {
                wg.a_2.r()
            }
            composer.q()
            // `composer.l()` chooses between building the node from `constructor` and the other
            // path. Both paths then reach the same setter calls below.
            if (composer.l()) {
                composer.s(constructor)
            } else {
                composer.F()
            }
            composer.t()
            val measurePolicySetter = n1.a_2.a_3.e_5
            // The measure policy, density, layout direction and view configuration are applied in
            // this fixed order. The row repeats the same order through `p0_2.a`.
            d2_2.a(composer, columnMeasurePolicy, measurePolicySetter)
            val densitySetter = n1.a_2.a_3.d_4
            d2_2.a(composer, density, densitySetter)
            val layoutDirectionSetter = n1.a_2.a_3.f
            d2_2.a(composer, layoutDirectionUtil, layoutDirectionSetter)
            val viewConfigurationSetter = n1.a_2.a_3.g
            val updater = f.h_2.b(composer, viewConfiguration, viewConfigurationSetter, composer)
            (materializerOf as p0.b_2).E(updater, composer, 0)
            // The two keyed groups opened here are closed by the calls after the button. Those
            // closing calls must stay in reverse order.
            composer.e(2058660585)
            composer.e(-1163856341)
            val painter = f.k_2.J(R.drawable.ic_terms_illustration, composer, 0)
            val wrapContentSize = y0_2.h(modifier, 200f)
            val largePadding = 32f
            val padding = y_2.M(wrapContentSize, 0.0f, largePadding, 0.0f, 16f, 5)
            val centerHorizontally = u0.a_2.a_3.n
            val inspectorInfo = d1_2.b
            t.d1_2.a(
                painter,
                null,
                padding.q0(w.q_2(centerHorizontally, inspectorInfo)),
                null,
                null,
                0.0f,
                null,
                composer,
                56,
                120
            )
            val str = a2.g_2.S(R.string.terms_title, composer)
            val typographyLocal = e5_2.a_5
            val titleStyle = composer.u(typographyLocal).f
            val smallPadding = 8f
            a5_2.c(
                str,
                y_2.M(modifier, largePadding, 0.0f, 0.0f, smallPadding, 6),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                titleStyle,
                composer, 48, 0, 32764
            )
            val descriptionModifier = y_2.M(modifier, largePadding, 0.0f, largePadding, largePadding, 2)
            e2.b_2.a(
                TermsDescriptionViewFactory(context, registrationState),
                descriptionModifier,
                null,
                composer,
                48,
                4
            )
            val checkboxRowPadding = y_2.M(modifier, largePadding, 0.0f, 0.0f, 24f, 6)
            // Remembered click handler for the checkbox row
            composer.e(1157296644)
            // The handler is rebuilt only when `termsAccepted` changes or the slot holds the empty
            // marker `g_2.a_2.b`. Otherwise the stored instance is reused on every pass.
            val stateChanged = composer.O(termsAccepted)
            var next: Any? = composer.f()
            if (stateChanged || next === g_2.a_2.b) {
                next = TermsRowClickHandler(termsAccepted)
                composer.G(next)
            }
            composer.L()
            // Clicks on the whole padded row go through the remembered handler, not through the
            // checkbox itself.
            val checkboxRow = t.m_2.d(checkboxRowPadding, false, null, null, next as dl.a_2<tk.l_2>, 7)
            // Row with checkbox and its label
            composer.e(693286680)
            val rowMeasurePolicy: v_2 = s0_2.a(w.c_2.b, u0.a_2.a_3.j, composer, 0)
            composer.e(-1323940314)
            val rowDensity: d2.b_2 = composer.u(densityLocal)
            val rowLayoutDirection: LayoutDirection = composer.u(layoutDirectionLocal)
            val rowViewConfiguration: g2_2 = composer.u(viewConfigurationLocal)
            val rowMaterializerOf = androidx.compose.ui.layout.n_2.b(checkboxRow)
            // This guards the row the same way as the column, before its own `composer.q()`.
            if (composer.v() !is i0.d_2) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(constructor)
            } else {
                composer.F()
            }
            val rowUpdater = p0_2.a(
                composer, composer, rowMeasurePolicy, measurePolicySetter, composer, rowDensity, densitySetter,
                composer, rowLayoutDirection, layoutDirectionSetter, composer, rowViewConfiguration,
                viewConfigurationSetter, composer
            )
            (rowMaterializerOf as p0.b_2).E(rowUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            x_2.a(
                termsAccepted.value,
                null,
                y_2.K(modifier, 0.0f, smallPadding, 1),
                false,
                null,
                null,
                composer,
                432,
                56
            )
            val strS = a2.g_2.S(R.string.terms_checkbox, composer)
            val labelStyle = composer.u(typographyLocal).j
            val labelPadding = y_2.I(modifier, smallPadding)
            val centerVertically = u0.a_2.a_3.k
            a5_2.c(
                strS,
                labelPadding.q0(c1_2(centerVertically, inspectorInfo)),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                labelStyle,
                composer, 0, 0, 32764
            )
            // These five calls close, innermost first, the groups and the node opened for the row.
            // Dropping or reordering one leaves the column unbalanced.
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()
            val buttonModifier = w.q_2(centerHorizontally, inspectorInfo)
            modifier.q0(buttonModifier)
            val buttonColors = androidx.compose.material.p_2.a.a(
                ea.e_2.j(R.color.buttons_filled_background, composer),
                0L,
                0L,
                0L,
                composer,
                32768,
                14
            )
            // Enabled only when online and the terms are accepted
            val buttonEnabled = connectivityState.value?.status == ConnectivityStatus.AVAILABLE &&
                termsAccepted.value
            // The label content gets `termsAccepted` and `connectivityState` as well, so it can
            // follow the same two inputs as `buttonEnabled`.
            androidx.compose.material.t_2.a(
                ExerciseFragmentCallback(actions),
                buttonModifier,
                buttonEnabled,
                null,
                null,
                null,
                null,
                buttonColors,
                null,
                f.k_2.x(composer, 5592893, true, SkipDialogCallback(termsAccepted, connectivityState)),
                composer,
                805306368,
                376
            )
            // These calls close the column's groups and node, mirroring the opens at the start of
            // this branch.
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()
            val snackbarModifier = ae.w_2.A(modifier, "snackbar")
            val hostState = snackbarHostState
            c3_2.b(
                hostState,
                snackbarModifier,
                f.k_2.x(composer, 2048395492, true, TermsBodyContent(hostState)),
                composer,
                438,
                0
            )
            // A new coroutine is launched on every pass while the error stays non-null. The
            // snackbar can therefore be requested more than once.
            if (errorState.value != null) {
                kn.g_2.b(scope, null, null, ShowNoInternetErrorSnackbar(snackbarHostState, context, null), 3, null)
            }
            // This check is independent of the one above, so both snackbars can be launched in the
            // same pass.
            if (syncErrorState.value != null) {
                kn.g_2.b(scope, null, null, ShowGenericErrorSnackbar(snackbarHostState, context, null), 3, null)
            }
        }
        // The same unit value is returned whether the body ran or was skipped.
        return tk.l_2.a
    }
}
