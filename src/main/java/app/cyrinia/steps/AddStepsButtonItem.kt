package app.cyrinia.steps

import ae.y_2
import android.content.Context
import android.content.Intent
import androidx.compose.material.o
import androidx.compose.material.p_2
import androidx.compose.material.t_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.unit.LayoutDirection
import app.connectivity.ConnectionModel
import app.weekly.WeeklyStats
import app.weeklyrow.WeeklyStatsRow
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import i0.g_2
import i0.h2_2
import w.s0_2
import w.u0_2
import w.y0_2
import x.d_2

class AddStepsButtonItem(
    private val context: Context,
    private val weeklyStats: h2_2<WeeklyStats?>,
    private val connectivityState: h2_2<ConnectionModel?>,
    private val addStepsLauncher: c.i_2<Intent, androidx.activity.result.a_2>
) : (d_2, g_2, Int) -> Unit {

    override fun invoke(
        scope: d_2,
        composer: g_2,
        flags: Int
    ) {
        // This is the same skip test as the other list items: mask 0b1010001, skipping only at 16
        // when composer.r() is true.
        if (flags and 0b1010001 != 0b0010000 || !composer.r()) {
            val modifier = u0.j_2.a_2.a
            val buttonModifier: u0.j_2 = y_2.M(y0_2.g(modifier, 0.0f, 1), 0.0f, 44f, 0.0f, 0.0f, 13)
            val arrangement: w.c_2.e_2 = w.c_2.g
            val context: Context = this.context
            val weeklyStats = this.weeklyStats
            val connectivityState = this.connectivityState
            val launcher = addStepsLauncher

            composer.e(693286680)
            val rowPolicy: v_2 = s0_2.a(arrangement, u0.a_2.a_3.j, composer, 6)
            composer.e(-1323940314)
            val density: d2.b_2 = composer.u(o0_2.e_5)
            val layoutDirection: LayoutDirection = composer.u(o0_2.k_3)
            val viewConfiguration: g2_2 = composer.u(o0_2.o_2)
            val nodeFactory = n1.a_2.a_3.b_4
            val materializer = n_2.b(buttonModifier)
            if (composer.v() !is i0.d_2<*>) {
                wg.a_2.r()
                throw null
            }
            composer.q()
            if (composer.l()) {
                composer.s(nodeFactory)
            } else {
                composer.F()
            }
            composer.t()
            d2_2.a(composer, rowPolicy, n1.a_2.a_3.e_5)
            d2_2.a(composer, density, n1.a_2.a_3.d_4)
            d2_2.a(composer, layoutDirection, n1.a_2.a_3.f)
            val updater = f.h_2.b(composer, viewConfiguration, n1.a_2.a_3.g, composer)
            materializer(updater, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            val rowScope: u0_2 = u0_2.a

            // True when at least one entry has a non-blank label
            val isAnyConnected = weeklyStats.value?.entries?.any { !`in`.k_2.Q(it.label) } == true
            // Exactly one of the two row variants is emitted. Both get the same row scope, context
            // and current connectivity.
            if (isAnyConnected) {
                composer.e(223939556)
                WeeklyStatsRow.withLabels(
                    rowScope, context, StepsScreen.unwrapState(state = connectivityState), composer, 70
                )
                composer.L()
            } else {
                composer.e(223939685)
                WeeklyStatsRow.withoutLabels(
                    rowScope,
                    context,
                    StepsScreen.unwrapState(state = connectivityState),
                    composer,
                    70
                )
                composer.L()
            }
            val buttonColors: o = p_2.a.a(
                ea.e_2.j(R.color.buttonsColor, composer), 0L, 0L, 0L, composer, 32768, 14
            )

            // The click action keeps the connectivity state holder, not its current value. So the
            // AVAILABLE check runs at tap time and sees the latest status.
            t_2.a(
                AddStepsClickAction(launcher, context, connectivityState),
                null,
                false,
                null,
                null,
                null,
                null,
                buttonColors,
                null,
                StepsSingletons.addStepsButtonContent,
                composer,
                805306368,
                382
            )
            f.i_2.a(composer)
        } else {
            composer.z()
        }
    }
}
