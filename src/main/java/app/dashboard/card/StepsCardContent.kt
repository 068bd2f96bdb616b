/*
 * Builds the steps card body from several state holders: a tagged top line, the active steps icon
 * and an uppercased title, then, only for the StepsToday card type, a goal description, a
 * connection row and an add-steps button, and last two tagged columns for the submitted count and
 * the goal. Step figures come from cardStateOf(stepsState), connectivity from
 * connectivityOf(connectionState), and the connected-or-not choice from dataSourceState. The
 * composer.e(key) calls and the composer.L(), composer.M() and f.i_2.a calls after them sit in a
 * fixed nesting, so an element is moved or removed only together with its own calls.
 */
package app.dashboard.card

import android.content.Context
import android.content.Intent

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2

import app.connectivity.ConnectionModel
import app.dashboard.sources.ConnectedSourcesStatus
import app.dashboard.sources.NoConnectedSourcesStatus
import app.dashboard.today.StepsProgressData
import app.zaltalia.ZaltaLiaUser
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.google.android.gms.internal.fitness.d2_2

import i0.h2_2

import java.util.Locale

/**
 * The class is itself a (composer, changed) function, so an instance can be passed as one; the
 * three h2_2 holders are kept rather than their values and are read during invoke, cardType
 * decides which figures and rows appear, and goalAchieved only picks the done column's color.
 */
class StepsCardContent(
    val cardType: DashboardCardType,
    val goalAchieved: Boolean,
    val stepsState: h2_2<StepsProgressData>,
    val connectionState: h2_2<ConnectionModel>,
    val context: Context,
    val dataSourceState: h2_2<ZaltaLiaUser>,
    val enableLauncher: c.i_2<Intent, androidx.activity.result.a_2>,
) : (i0.g_2, Int) -> Unit {
    /**
     * When (changed and 11) equals 2 and composer.r() returns true, only composer.z() runs; e.g.
     * changed 2 and 6 pass the mask test, since 6 and 11 is 2, while changed 3 does not.
     */
    override fun invoke(composer: i0.g_2, changed: Int) {
        if ((changed and 11) == 2 && composer.r()) {
            composer.z()
        } else {
            val modifier = u0.j_2.a_2.a
            androidx.compose.material.n0_2.a(
                ae.w_2.A(modifier, "topLine"),
                ea.e_2.j(R.color.dashboardCardTopline, composer),
                4f,
                0f,
                composer,
                390,
                8
            )
            t.d1_2.a(
                f.k_2.J(R.drawable.ic_dashboard_card_steps_active, composer, 0),
                null,
                ae.y_2.M(ae.w_2.A(modifier, "icon"), 16f, 16f, 0f, 0f, 12),
                null,
                null,
                0f,
                null,
                composer,
                56,
                120
            )
            // The title uses the same Locale.ROOT uppercasing as the add-steps label, so its
            // letters do not depend on the device locale.
            val title = a2.g_2.S(R.string.today_steps, composer).uppercase(Locale.ROOT)
            val titleStyle = composer.u(e5_2.a_5).i
            a5_2.c(
                title,
                ae.y_2.M(ae.w_2.A(modifier, "title"), 10f, 16f, 0f, 0f, 12),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                titleStyle,
                composer,
                0,
                0,
                32764
            )
            // This composer.e call and the composer.L after the block both run for every card
            // type, so only the contents between them vary.
            composer.e(602693024)
            if (cardType == DashboardCardType.StepsToday) {
                val cardState = cardStateOf(stepsState)
                // A null card state leaves the description out while the rest of the card still
                // appears; stepsGoalToday is passed as the only format argument to
                // today_steps_description.
                if (cardState != null) {
                    val description = a2.g_2.T(
                        R.string.today_steps_description,
                        arrayOf<Any>(cardState.stepsGoalToday),
                        composer
                    )
                    val descriptionStyle = composer.u(e5_2.a_5).j
                    val descriptionColor = ea.e_2.j(R.color.blackTextMedium, composer)
                    a5_2.c(
                        description,
                        ae.y_2.M(ae.w_2.A(modifier, "description"), 16f, 13f, 16f, 0f, 8),
                        descriptionColor,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        descriptionStyle,
                        composer,
                        0,
                        0,
                        32760
                    )
                }
            }
            composer.L()
            composer.e(602693627)
            if (cardType == DashboardCardType.StepsToday) {
                val paddedModifier = ae.y_2.M(ae.w_2.A(modifier, "connection"), 16f, 32f, 0f, 18f, 4)
                // connectivityOf is read here for the enabled flag and again in each status branch
                // below; a null result makes the status comparison false.
                val connection = connectivityOf(connectionState)
                // The connection row is only clickable while connectivity is available
                val rowModifier = t.m_2.d(
                    paddedModifier,
                    connection?.status == ConnectivityStatus.AVAILABLE,
                    null,
                    null,
                    OpenConnectionClick(context),
                    6
                )
                // The row is assembled in a fixed order: measure policy from w.s0_2.a, values read
                // through composer.u, then composer.q, the composer.l choice between
                // composer.s(constructor) and composer.F, composer.t, the d2_2.a writes with their
                // n1.a_2.a_3 setters, and finally the materialized modifier receiving f.h_2.b's
                // result; the done column repeats this order.
                composer.e(693286680)
                val rowPolicy = w.s0_2.a(w.c_2.b, u0.a_2.a_3.j, composer, 0)
                composer.e(-1323940314)
                val density = composer.u(androidx.compose.ui.platform.o0_2.e_5)
                val direction = composer.u(androidx.compose.ui.platform.o0_2.k_3)
                val viewConfiguration = composer.u(androidx.compose.ui.platform.o0_2.o_2)
                val constructor = n1.a_2.a_3.b_4
                val materialized = androidx.compose.ui.layout.n_2.b(rowModifier)
                if (composer.v() !is i0.d_2) {
                    wg.a_2.r()
                }
                composer.q()
                if (composer.l()) {
                    composer.s(constructor)
                } else {
                    composer.F()
                }
                composer.t()
                d2_2.a(composer, rowPolicy, n1.a_2.a_3.e_5)
                d2_2.a(composer, density, n1.a_2.a_3.d_4)
                d2_2.a(composer, direction, n1.a_2.a_3.f)
                materialized(f.h_2.b(composer, viewConfiguration, n1.a_2.a_3.g, composer), composer, 0)
                composer.e(2058660585)
                composer.e(-678309503)
                val rowScope = w.u0_2.a
                // showConnected is true only when the user, its sources list and at least one
                // source with a non-blank connectedAt all exist, because == true turns a null
                // chain into false; e.g. a null user, an empty list, or sources whose connectedAt
                // is only whitespace all pick NoConnectedSourcesStatus.
                val showConnected = dataSourceState.value?.sources?.any { source -> !source.connectedAt.isBlank() } == true
                if (showConnected) {
                    composer.e(1074128330)
                    ConnectedSourcesStatus(rowScope, context, connectivityOf(connectionState), composer, 70)
                    composer.L()
                } else {
                    composer.e(1074128447)
                    NoConnectedSourcesStatus(rowScope, context, connectivityOf(connectionState), composer, 70)
                    composer.L()
                }
                f.i_2.a(composer)
                // The button receives AddStepsClick built from the launcher, the context and the
                // connectionState holder itself, colors whose first value is R.color.buttonsColor,
                // and AddStepsButtonComposables.buttonContent.
                val buttonModifier = ae.y_2.M(ae.w_2.A(u0.j_2.a_2.a, "addSteps"), 0f, 0f, 12f, 12f, 3)
                val colors = androidx.compose.material.p_2.a.a(
                    ea.e_2.j(R.color.buttonsColor, composer),
                    0L,
                    0L,
                    0L,
                    composer,
                    32768,
                    14
                )
                androidx.compose.material.t_2.a(
                    AddStepsClick(enableLauncher, context, connectionState),
                    buttonModifier,
                    false,
                    null,
                    null,
                    null,
                    null,
                    colors,
                    null,
                    AddStepsButtonComposables.buttonContent,
                    composer,
                    805306368,
                    380
                )
            }
            composer.L()
            // modifier4 is the base for both count columns, and the locals declared for the done
            // column, such as vertical, alignment, the three composition locals, constructor and
            // the setters, are reused by the goal column, so they must stay declared before it.
            val modifier4 = u0.j_2.a_2.a
            // Only the done column's color depends on goalAchieved, choosing stepsCardGoalAchieved
            // or stepsCardGoalNotAchieved; the goal column below always uses
            // dashboardUncompletedCount.
            val doneModifier = ae.y_2.k(
                w.y0_2.h(w.y0_2.n(ae.w_2.A(modifier4, "doneStep"), 48f, 0f, 0f, 0f, 14), 30f),
                ea.e_2.j(
                    if (goalAchieved) R.color.stepsCardGoalAchieved else R.color.stepsCardGoalNotAchieved,
                    composer
                ),
                c0.g_2.c(0f, 0f, 0f, 4f, 7)
            )
            val vertical = w.c_2.f
            val alignment = u0.a_2.a_3.n
            composer.e(-483455358)
            val donePolicy = w.m_2.a(vertical, alignment, composer, 54)
            composer.e(-1323940314)
            val densityLocal = androidx.compose.ui.platform.o0_2.e_5
            val doneDensity = composer.u(densityLocal)
            val directionLocal = androidx.compose.ui.platform.o0_2.k_3
            val doneDirection = composer.u(directionLocal)
            val viewConfigurationLocal = androidx.compose.ui.platform.o0_2.o_2
            val doneViewConfiguration = composer.u(viewConfigurationLocal)
            val constructor = n1.a_2.a_3.b_4
            val doneMaterialized = androidx.compose.ui.layout.n_2.b(doneModifier)
            if (composer.v() !is i0.d_2) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(constructor)
            } else {
                composer.F()
            }
            composer.t()
            val setMeasurePolicy = n1.a_2.a_3.e_5
            d2_2.a(composer, donePolicy, setMeasurePolicy)
            val setDensity = n1.a_2.a_3.d_4
            d2_2.a(composer, doneDensity, setDensity)
            val setLayoutDirection = n1.a_2.a_3.f
            d2_2.a(composer, doneDirection, setLayoutDirection)
            val setViewConfiguration = n1.a_2.a_3.g
            doneMaterialized(f.h_2.b(composer, doneViewConfiguration, setViewConfiguration, composer), composer, 0)
            composer.e(2058660585)
            composer.e(-1163856341)
            val doneState = cardStateOf(stepsState)
            // For StepsToday the done text is stepsSubmittedToday and for any other card type
            // stepsSubmittedWeek, e.g. a today count of 4200 gives the text 4200; when cardStateOf
            // returns null, the nullable toString yields the literal text null.
            val doneText = doneState?.let { cardState ->
                if (cardType == DashboardCardType.StepsToday) cardState.stepsSubmittedToday else cardState.stepsSubmittedWeek
            }.toString()
            val countModifier = ae.y_2.K(modifier4, 8f, 0f, 2)
            val countStyle = composer.u(e5_2.a_5).i
            val fontFamily = w1.e_2.c
            val fontWeight = w1.m_2.h
            a5_2.c(
                doneText,
                countModifier,
                0L, 0L, null,
                fontWeight,
                fontFamily,
                0L, null, null, 0L, 0, false, 0, null,
                countStyle,
                composer,
                196656,
                0,
                32668
            )
            // This run of four composer.L calls with composer.M among them ends the done column,
            // matching in number the four composer.e calls opened above it.
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()
            val goalModifier = ae.y_2.l(
                w.y0_2.h(w.y0_2.n(ae.w_2.A(modifier4, "goalStep"), 48f, 0f, 0f, 0f, 14), 30f),
                ea.e_2.j(R.color.dashboardUncompletedCount, composer),
                null,
                2
            )
            composer.e(-483455358)
            val goalPolicy = w.m_2.a(vertical, alignment, composer, 54)
            composer.e(-1323940314)
            val goalDensity = composer.u(densityLocal)
            val goalDirection = composer.u(directionLocal)
            val goalViewConfiguration = composer.u(viewConfigurationLocal)
            val goalMaterialized = androidx.compose.ui.layout.n_2.b(goalModifier)
            if (composer.v() !is i0.d_2) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(constructor)
            } else {
                composer.F()
            }
            // Unlike the done column, which writes each value through d2_2.a, the goal column
            // passes the composer, the measure policy, density, direction and view configuration
            // with their setters to androidx.compose.material.p0_2.a and hands the result to
            // goalMaterialized.
            val goalUpdater = androidx.compose.material.p0_2.a(
                composer, composer, goalPolicy, setMeasurePolicy,
                composer, goalDensity, setDensity,
                composer, goalDirection, setLayoutDirection,
                composer, goalViewConfiguration, setViewConfiguration,
                composer
            )
            goalMaterialized(goalUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-1163856341)
            // The goal text follows the same rule as the done text: stepsGoalToday for StepsToday,
            // stepsGoalWeek otherwise, and the text null when the card state is null.
            val goalState = cardStateOf(stepsState)
            a5_2.c(
                goalState?.let { cardState ->
                    if (cardType == DashboardCardType.StepsToday) cardState.stepsGoalToday else cardState.stepsGoalWeek
                }.toString(),
                ae.y_2.K(modifier4, 8f, 0f, 2),
                0L, 0L, null,
                fontWeight,
                fontFamily,
                0L, null, null, 0L, 0, false, 0, null,
                composer.u(e5_2.a_5).i,
                composer,
                196656,
                0,
                32668
            )
            f.i_2.a(composer)
        }
    }
}
