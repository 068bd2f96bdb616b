package app.cyrinia.steps

import ae.y_2
import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.material.p0_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.unit.LayoutDirection
import app.exercise4.StepsWeek
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import i0.f1_2
import i0.g_2
import java.time.format.DateTimeFormatter
import w.s0_2
import w.y0_2
import x.d_2

class WeekHeaderItem(
    private val week: StepsWeek
) : (d_2, g_2, Int) -> Unit {

    override fun invoke(
        scope: d_2,
        composer: g_2,
        flags: Int
    ) {
        // Content is skipped only when flags masked by 0b1010001 equal 0b0010000 and composer.r()
        // is true. So 16 can skip and 17 always renders.
        if (flags and 0b1010001 != 0b0010000 || !composer.r()) {
            val modifier = u0.j_2.a_2.a
            val modifier2: u0.j_2 = y_2.M(y0_2.g(modifier, 0.0f, 1), 0.0f, 25f, 0.0f, 0.0f, 13)
            val week: StepsWeek = this.week
            composer.e(-483455358)
            val columnPolicy: v_2 = w.m_2.a(w.c_2.d, u0.a_2.a_3.m, composer, 0)
            composer.e(-1323940314)
            val compositionLocalMap: f1_2<d2.b_2> = o0_2.e_5
            val density: d2.b_2 = composer.u(compositionLocalMap)
            val compositionLocalMap2: f1_2<LayoutDirection> = o0_2.k_3
            val layoutDirection: LayoutDirection = composer.u(compositionLocalMap2)
            val compositionLocalMap3: f1_2<g2_2> = o0_2.o_2
            val viewConfiguration: g2_2 = composer.u(compositionLocalMap3)
            val nodeFactory = n1.a_2.a_3.b_4
            val materializer = n_2.b(modifier2)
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
            val setMeasurePolicy = n1.a_2.a_3.e_5
            d2_2.a(composer, columnPolicy, setMeasurePolicy)
            val setDensity = n1.a_2.a_3.d_4
            d2_2.a(composer, density, setDensity)
            val setLayoutDirection = n1.a_2.a_3.f
            d2_2.a(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = n1.a_2.a_3.g
            val updater = f.h_2.b(composer, viewConfiguration, setViewConfiguration, composer)
            materializer(updater, composer, 0)
            composer.e(2058660585)
            composer.e(-1163856341)
            val alignment: u0.a_2.b_2 = u0.a_2.a_3.n
            val alignModifier = w.q_2(alignment, d1_2.b)
            modifier.q0(alignModifier)
            composer.e(693286680)
            val rowPolicy: v_2 = s0_2.a(w.c_2.b, u0.a_2.a_3.j, composer, 0)
            composer.e(-1323940314)
            val density2: d2.b_2 = composer.u(compositionLocalMap)
            val layoutDirection2: LayoutDirection = composer.u(compositionLocalMap2)
            val viewConfiguration2: g2_2 = composer.u(compositionLocalMap3)
            val rowMaterializer = n_2.b(alignModifier)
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
            val rowUpdater = p0_2.a(
                composer, composer, rowPolicy, setMeasurePolicy, composer, density2, setDensity,
                composer, layoutDirection2, setLayoutDirection, composer, viewConfiguration2,
                setViewConfiguration, composer
            )
            rowMaterializer(rowUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)

            // The selected week runs from its first day to six days later
            val startDate = week.startDate
            val weekNum = week.currentWeekNumber
            // currentWeekNumber counts from 1: week 1 starts on startDate and week 3 starts 14
            // days later. A value of 0 would land a week before startDate.
            val weekStartDate = startDate.plusWeeks(weekNum - 1L)
                .atStartOfDay()

            // Adding six days, not seven, makes both printed dates inclusive, so the header spans
            // exactly seven days.
            val weekEndDate = weekStartDate.plusDays(6L)

            // "d MMMM" prints the day without padding and the full month name in the default
            // locale. No year is printed, so a week across a year end shows only days and months.
            val startFormatter = weekStartDate.format(DateTimeFormatter.ofPattern("d MMMM"))
            val endFormatter = weekEndDate.format(DateTimeFormatter.ofPattern("d MMMM"))
            // Only the week word comes from resources. The spaces and the " - " separator are
            // fixed, so every locale gets the same order.
            a5_2.c(
                a2.g_2.S(R.string.weekly_steps_week, composer) + " " +
                        startFormatter + " - " + endFormatter,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                composer.u(e5_2.a_5).i,
                composer,
                0, 0,
                32766
            )
            // This closing run matches the openings above: eight L calls for eight e calls, and
            // two M calls for two q calls. Change them together when the nesting changes.
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()
        } else {
            composer.z()
        }
    }
}
