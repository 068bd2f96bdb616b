/*
 * Renders a dashboard card whose background comes from dashboardCardSuccessBackground and topline
 * from dashboardCardTopline, with content laid out by TodayCardConstraints. Inside the content
 * lambda, state and a measurer are remembered through the composer and fed into a measure policy,
 * and the layout then takes one of two branches depending on whether measurer.l is NaN.
 */
package app.dashboard.card

import androidx.compose.ui.unit.LayoutDirection
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2

fun renderCard(
	cardType: DashboardCardType,
	navigationViewModel: NavigationViewModel,
	composer: i0.g_2,
	changed: Int,
) {
	val restartComposer = composer.o(1374964286)
	val backgroundColor = ea.e_2.j(R.color.dashboardCardSuccessBackground, restartComposer)
	f.k_2.o(
		null,
		c0.g_2.a(4),
		backgroundColor,
		0L,
		me.a_2.a(
			0.1F,
			ea.e_2.j(R.color.dashboardCardTopline, restartComposer)
		),
		0.0F,
		f.k_2.x(restartComposer, 860726113, true) { cardComposer: i0.g_2, cardChanged: Int ->
			if ((cardChanged and 0xb) == 2 && cardComposer.r()) {
				// Reached only when cardChanged and 0xb equals 2 and r() is true: cardChanged 2
				// gives 2 and skips, while cardChanged 3 gives 3 and builds the layout.
				cardComposer.z()
			} else {
				val constraintSet = g2.p_2.a(TodayCardConstraints)
				val modifierCompanion = u0.j_2.a_2.a
				// The boolean argument is true only for TrainingWeek cards; every card gets a
				// CardClickAction bound to navigationViewModel.
				val modifier = t.m_2.d(
					w.y0_2.n(modifierCompanion, 0.0F, 210.0F, 0.0F, 0.0F, 13),
					cardType == DashboardCardType.TrainingWeek,
					null,
					null,
					CardClickAction(navigationViewModel),
					6
				)
				val content = f.k_2.x(cardComposer, 1533184603, true, DashboardCardContent(cardType))
				cardComposer.e(-270262526)
				f.k_2.Q(0, 0, null, 7)
				cardComposer.e(-270260735)
				cardComposer.e(-3687241)
				var rememberedState: Any? = cardComposer.f()
				val empty = i0.g_2.a_2.b
				// A new value is created only when the slot read returns the i0.g_2.a_2.b
				// sentinel; otherwise the stored one is reused.
				if (rememberedState == empty) {
					rememberedState = c.c_2.b(0L, null, 2, null, cardComposer)
				}
				cardComposer.L()
				val state = rememberedState as i0.u0_2
				cardComposer.e(-3687241)
				val rememberedMeasurer = cardComposer.f()
				// Same pattern for the measurer: ec.i_2.b runs only on the sentinel.
				val measurerValue = if (rememberedMeasurer == empty) ec.i_2.b(cardComposer) else rememberedMeasurer
				cardComposer.L()
				val measurer = measurerValue as g2.k0_2
				val measurePolicy = g2.p_2.c(257, state, constraintSet, measurer, cardComposer, 4144)
				if (constraintSet is g2.g0_2) {
					constraintSet.i(state)
				}
				// The safe cast hands null to c when constraintSet is not a g2.j0_2.
				measurer.c(constraintSet as? g2.j0_2)
				val forcedScaleFactor = measurer.l
				// NaN selects the plain branch below; any other number scales the modifier by
				// measurer.l and uses the Other wrappers.
				if (!forcedScaleFactor.isNaN()) {
					cardComposer.e(-270260121)
					val scaledModifier = ae.y_2.O(modifier, measurer.l)
					cardComposer.e(-1990474327)
					val boxMeasurePolicy = w.f_2.d(u0.a_2.a_3.b, false, cardComposer, 0)
					cardComposer.e(1376089335)
					val density: d2.b_2 = cardComposer.u(androidx.compose.ui.platform.o0_2.e_5)
					val direction: LayoutDirection = cardComposer.u(androidx.compose.ui.platform.o0_2.k_3)
					val nodeConstructor = n1.a_2.a_3.b_4
					val materializer = androidx.compose.ui.layout.n_2.b(modifierCompanion)
					// If v() is not an i0.d_2, wg.a_2.r() runs and a NullPointerException is
					// thrown, so nothing below executes.
					if (cardComposer.v() !is i0.d_2) {
						wg.a_2.r()
						throw NullPointerException()
					}
					cardComposer.q()
					if (cardComposer.l()) {
						cardComposer.s(nodeConstructor)
					} else {
						cardComposer.F()
					}
					cardComposer.t()
					d2_2.a(cardComposer, boxMeasurePolicy, n1.a_2.a_3.e_5)
					d2_2.a(cardComposer, density, n1.a_2.a_3.d_4)
					val updater = im.a_2.a(cardComposer, direction, n1.a_2.a_3.f, cardComposer)
					(materializer as p0.b_2).E(updater, cardComposer, 0)
					cardComposer.e(2058660585)
					cardComposer.e(-1253629305)
					val boxScope = ad.c_2.a
					androidx.compose.ui.layout.n_2.a(
						r1.n_2.b(scaledModifier, false, CardSemanticsWrapperOther(measurer), 1),
						f.k_2.x(cardComposer, -819901215, true, CardContentWrapperOther(measurer, content, 1572864)),
						measurePolicy,
						cardComposer,
						48,
						0
					)
					measurer.e(boxScope, forcedScaleFactor, cardComposer, 518)
					cardComposer.L()
					cardComposer.L()
					cardComposer.M()
					cardComposer.L()
					cardComposer.L()
					cardComposer.L()
				} else {
					cardComposer.e(-270259531)
					androidx.compose.ui.layout.n_2.a(
						r1.n_2.b(modifier, false, CardSemanticsWrapper(measurer), 1),
						f.k_2.x(cardComposer, -819901739, true, CardContentWrapper(measurer, content, 1572864)),
						measurePolicy,
						cardComposer,
						48,
						0
					)
					cardComposer.L()
				}
				cardComposer.L()
				cardComposer.L()
			}
			Unit
		},
		restartComposer,
		1572864,
		41
	)
	val restartScope = restartComposer.x()
	// With a null scope nothing is registered; otherwise the lambda calls renderCard again with
	// changed or 1, setting bit 0.
	if (restartScope != null) {
		restartScope.a { scopeComposer: i0.g_2, _: Int ->
			renderCard(cardType, navigationViewModel, scopeComposer, changed or 1)
			Unit
		}
	}
}
