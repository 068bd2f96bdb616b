package app.cyrinia.steps

import ae.y_2
import androidx.compose.material.a5_2
import androidx.compose.material.d5_2
import androidx.compose.material.e5_2
import androidx.compose.material.p0_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.unit.LayoutDirection
import app.stats.StepsStats
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import i0.f1_2
import i0.g_2
import w.s0_2
import w.y0_2
import x.d_2

class StepsSummaryItem(
    private val goalAchieved: Boolean,
    private val stats: StepsStats
) : (d_2, g_2, Int) -> Unit {

    override fun invoke(
        scope: d_2,
        composer: g_2,
        flags: Int
    ) {
        // This uses the same skip test as the other items. Only flags of 16 under mask 0b1010001
        // can skip, and only when composer.r() is true.
        if (flags and 0b1010001 != 0b0010000 || !composer.r()) {
            val goalAchieved = this.goalAchieved
            val stepsStats: StepsStats = stats
            composer.e(-483455358)
            val modifier = u0.j_2.a_2.a
            val verticalArrangement: w.c_2.k_2 = w.c_2.d
            val horizontalAlignment: u0.a_2.b_2 = u0.a_2.a_3.m
            val columnPolicy: v_2 = w.m_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            composer.e(-1323940314)
            val densityLocal: f1_2<d2.b_2> = o0_2.e_5
            val density: d2.b_2 = composer.u(densityLocal)
            val layoutDirectionLocal: f1_2<LayoutDirection> = o0_2.k_3
            val layoutDirection: LayoutDirection = composer.u(layoutDirectionLocal)
            val viewConfigurationLocal: f1_2<g2_2> = o0_2.o_2
            val viewConfiguration: g2_2 = composer.u(viewConfigurationLocal)
            val nodeFactory = n1.a_2.a_3.b_4
            val materializer = n_2.b(modifier)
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
            // This row holds both cards. Its offset of 7 is separate from the 8 and 4 used inside
            // the cards.
            val rowModifier: u0.j_2 = y_2.M(y0_2.g(modifier, 0.0f, 1), 0.0f, 7f, 0.0f, 0.0f, 13)
            val horizontalArrangement: w.c_2.e_2 = w.c_2.f
            composer.e(693286680)
            val rowPolicy: v_2 = s0_2.a(horizontalArrangement, u0.a_2.a_3.j, composer, 6)
            composer.e(-1323940314)
            val rowDensity: d2.b_2 = composer.u(densityLocal)
            val rowLayoutDirection: LayoutDirection = composer.u(layoutDirectionLocal)
            val rowViewConfiguration: g2_2 = composer.u(viewConfigurationLocal)
            val rowMaterializer = n_2.b(rowModifier)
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
                composer, composer, rowPolicy, setMeasurePolicy, composer, rowDensity, setDensity,
                composer, rowLayoutDirection, setLayoutDirection, composer, rowViewConfiguration,
                setViewConfiguration, composer
            )
            rowMaterializer(rowUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            // Both cards use this one width, so the submitted card and the goal card always match
            // in size. Changing it resizes both.
            val cardWidth = 104f
            // Only the submitted card's colour follows goalAchieved: stepsCardGoalAchieved when
            // true, stepsCardGoalNotAchieved when false.
            val doneModifier: u0.j_2 = y_2.l(
                y0_2.n(modifier, cardWidth, 0.0f, 0.0f, 0.0f, 14),
                ea.e_2.j(
                    if (goalAchieved) R.color.stepsCardGoalAchieved else R.color.stepsCardGoalNotAchieved,
                    composer
                ),
                null,
                2
            )
            // Each card is its own column, built with the outer column's arrangement and
            // alignment. This way both cards stack value over label in the same way.
            composer.e(-483455358)
            val doneColumnPolicy: v_2 = w.m_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            composer.e(-1323940314)
            val doneDensity: d2.b_2 = composer.u(densityLocal)
            val doneLayoutDirection: LayoutDirection = composer.u(layoutDirectionLocal)
            val doneViewConfiguration: g2_2 = composer.u(viewConfigurationLocal)
            val doneMaterializer = n_2.b(doneModifier)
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
            val doneUpdater = p0_2.a(
                composer, composer, doneColumnPolicy, setMeasurePolicy, composer, doneDensity, setDensity,
                composer, doneLayoutDirection, setLayoutDirection, composer, doneViewConfiguration,
                setViewConfiguration, composer
            )
            doneMaterializer(doneUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-1163856341)
            // The count is shown through toString with no locale formatting, so 12345 appears as
            // 12345 with no grouping separator.
            val stepsSubmittedWeek = stepsStats.stepsSubmittedWeek.toString()
            val padding = 8f
            // Both cards use identical value and label modifiers, typography fields and centring,
            // so the numbers and labels line up across the row.
            val doneValueModifier: u0.j_2 = y_2.M(modifier, padding, padding, padding, 0.0f, 8)
            val centerHorizontally: u0.a_2.b_2 = u0.a_2.a_3.n
            val inspectorInfo = d1_2.b
            val typographyLocal: f1_2<d5_2> = e5_2.a_5
            a5_2.c(
                stepsSubmittedWeek,
                doneValueModifier.q0(w.q_2(centerHorizontally, inspectorInfo)),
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
                composer.u(typographyLocal).f,
                composer,
                0, 0,
                32764
            )
            // The label comes from resources but the number above does not, so only the label text
            // is translated.
            val doneLabel = a2.g_2.S(R.string.weekly_steps_done, composer)
            val labelPadding = 4f
            val doneLabelModifier: u0.j_2 = y_2.M(modifier, 0.0f, labelPadding, 0.0f, padding, 5)
            a5_2.c(
                doneLabel,
                doneLabelModifier.q0(w.q_2(centerHorizontally, inspectorInfo)),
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
                composer.u(typographyLocal).l,
                composer,
                0, 0,
                32764
            )
            f.i_2.a(composer)

            // The goal card's colour is fixed to dashboardUncompletedCount and never changes with
            // goalAchieved.
            val goalModifier: u0.j_2 = y_2.l(
                y0_2.n(modifier, cardWidth, 0.0f, 0.0f, 0.0f, 14),
                ea.e_2.j(R.color.dashboardUncompletedCount, composer),
                null,
                2
            )
            composer.e(-483455358)
            val goalColumnPolicy: v_2 = w.m_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            composer.e(-1323940314)
            val goalDensity: d2.b_2 = composer.u(densityLocal)
            val goalLayoutDirection: LayoutDirection = composer.u(layoutDirectionLocal)
            val goalViewConfiguration: g2_2 = composer.u(viewConfigurationLocal)
            val goalMaterializer = n_2.b(goalModifier)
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
            val goalUpdater = p0_2.a(
                composer, composer, goalColumnPolicy, setMeasurePolicy, composer, goalDensity, setDensity,
                composer, goalLayoutDirection, setLayoutDirection, composer, goalViewConfiguration,
                setViewConfiguration, composer
            )
            goalMaterializer(goalUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-1163856341)
            // The goal is also shown as a raw number. Nothing here compares it with
            // stepsSubmittedWeek, so goalAchieved has to be worked out by the caller.
            val stepsGoalWeek = stepsStats.stepsGoalWeek.toString()
            val goalValueModifier: u0.j_2 = y_2.M(modifier, padding, padding, padding, 0.0f, 8)
            a5_2.c(
                stepsGoalWeek,
                goalValueModifier.q0(w.q_2(centerHorizontally, inspectorInfo)),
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
                composer.u(typographyLocal).f,
                composer,
                0, 0,
                32764
            )
            val goalLabel = a2.g_2.S(R.string.weekly_steps_goal, composer)
            val goalLabelModifier: u0.j_2 = y_2.M(modifier, 0.0f, labelPadding, 0.0f, padding, 5)
            a5_2.c(
                goalLabel,
                goalLabelModifier.q0(w.q_2(centerHorizontally, inspectorInfo)),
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
                composer.u(typographyLocal).l,
                composer,
                0, 0,
                32764
            )
            // Fifteen closing calls end the layout. Adding or removing a nested column or row
            // above means changing this run to match.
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
