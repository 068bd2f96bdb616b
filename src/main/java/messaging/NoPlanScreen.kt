/*
 * Builds a composable screen for the case with no therapy plan. A full-size Row in the
 * noPlanBackground colour holds a constraint layout, and its content lambda shows the
 * today_no_therapy_plan text above the ic_no_plan_background image. The constraint set, a
 * remembered state and a remembered measurer are combined into measurePolicy. The measurer's l
 * value then picks between a scaled Box wrapper and a direct layout call, and both paths run the
 * same content lambda. At the end the function registers itself on the scope returned by x(), so
 * it can be called again with changed or 1.
 */
package messaging

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.e1_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.unit.LayoutDirection
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import g2.j0_2
import g2.k0_2
import g2.n0_2
import i0.f1_2
import i0.t1_2
import i0.v1_2
import t.c2_2
import w.c1_2
import w.s0_2
import w.y0_2

/**
 * The whole layout is skipped only when changed is 0 and r() returns true; any nonzero changed
 * always builds it.
 */
fun NoPlanScreen(composer: i0.g_2, changed: Int) {
	val restartComposer = composer.o(-392941486)
	if (changed == 0 && restartComposer.r()) {
		restartComposer.z()
	} else {
		val modifierCompanion = u0.j_2.a_2.a
		val rowModifier = ae.y_2.l(
			y0_2.g(y0_2.e(modifierCompanion, 0.0f, 1), 0.0f, 1),
			ea.e_2.j(R.color.noPlanBackground, restartComposer),
			null,
			2,
		)
		// Row filling the screen with the background colour
		restartComposer.e(693286680)
		val rowPolicy = s0_2.a(w.c_2.b, u0.a_2.a_3.j, restartComposer, 0)
		restartComposer.e(-1323940314)
		// These locals are kept in vals because the scaled Box branch reads them again through
		// restartComposer.u.
		val localDensity: f1_2<d2.b_2> = o0_2.e_5
		val density: d2.b_2 = restartComposer.u(localDensity)
		val localLayoutDirection: f1_2<LayoutDirection> = o0_2.k_3
		val layoutDirection: LayoutDirection = restartComposer.u(localLayoutDirection)
		val viewConfiguration: g2_2 = restartComposer.u(o0_2.o_2)
		val nodeFactory: () -> n1.a_2 = n1.a_2.a_3.b_4
		val rowContent = androidx.compose.ui.layout.n_2.b(rowModifier)
		// If v() returns anything other than an i0.d_2, wg.a_2.r() runs and a NullPointerException
		// is thrown, so nothing below executes; the Box branch repeats the same guard.
		if (restartComposer.v() !is i0.d_2) {
			wg.a_2.r()
			throw NullPointerException()
		}
		restartComposer.q()
		if (restartComposer.l()) {
			restartComposer.s(nodeFactory)
		} else {
			restartComposer.F()
		}
		restartComposer.t()
		val setMeasurePolicy: (n1.a_2, androidx.compose.ui.layout.v_2) -> Unit = n1.a_2.a_3.e_5
		// Each d2_2.a call pairs a value read above with a setter from n1.a_2.a_3. The three
		// setter vals are reused for the Box, so both apply the policy, density and layout
		// direction in this order.
		d2_2.a(restartComposer, rowPolicy, setMeasurePolicy)
		val setDensity: (n1.a_2, d2.b_2) -> Unit = n1.a_2.a_3.d_4
		d2_2.a(restartComposer, density, setDensity)
		val setLayoutDirection: (n1.a_2, LayoutDirection) -> Unit = n1.a_2.a_3.f
		d2_2.a(restartComposer, layoutDirection, setLayoutDirection)
		val skippableUpdate = f.h_2.b(restartComposer, viewConfiguration, n1.a_2.a_3.g, restartComposer)
		(rowContent as p0.b_2).E(skippableUpdate, restartComposer, 0)
		restartComposer.e(2058660585)
		restartComposer.e(-678309503)
		// This uses the same y0_2.e fill as the row. constraintModifier is the base of the
		// semantics modifier in the plain branch, and in the Box branch it is first scaled by
		// measurer.l through ae.y_2.O.
		val constraintModifier = c2_2.c(
			y0_2.e(modifierCompanion, 0.0f, 1),
			c2_2.b(0, restartComposer, 1),
			false,
			null,
			false,
			14,
		)
		// Text at the top, image anchored between the text and a guideline at offset 0
		val constraintSet = g2.p_2.a { scope: g2.s_2 ->
			val offset = 0f
			val guidelineId = scope.c()
			scope.a.add(g2.k_2(guidelineId, offset))
			scope.d(9)
			scope.d(java.lang.Float.floatToIntBits(offset))
			val guideline = g2.j_2.b_2(guidelineId, 0)
			// These keys match the literals given to ae.w_2.A in the content lambda, so renaming
			// one side without the other breaks the link between a constraint and its element.
			val text = scope.f("text")
			val image = scope.f("image")
			// The text's g anchor points at image.e, so the image reference must be created by
			// scope.f before this block runs.
			scope.e(text) { constrain: g2.e_2 ->
				g2.o0_2.a_2.a(constrain.d, constrain.c.b as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
				g2.o0_2.a_2.a(constrain.f, constrain.c.c as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
				g2.h0_2.a_2.a(constrain.e, constrain.c.e as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
				g2.h0_2.a_2.a(constrain.g, image.e as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
				constrain.a(g2.e0_2(g2.b0_2.b))
				Unit
			}
			// The d and f links are the same as for the text, but g is tied to the guideline built
			// from guidelineId instead of a parent anchor.
			scope.e(image) { constrain: g2.e_2 ->
				g2.o0_2.a_2.a(constrain.d, constrain.c.b as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
				g2.o0_2.a_2.a(constrain.f, constrain.c.c as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
				g2.h0_2.a_2.a(constrain.g, guideline, 0.0f, 0.0f, 6, null)
				constrain.a(g2.e0_2(g2.b0_2.b))
				Unit
			}
			Unit
		}
		// content is invoked from both layout branches with 6. Since 6 and 0xb gives 2, r() alone
		// decides whether z() replaces the text and the image.
		val content = f.k_2.x(restartComposer, -106798672, true) { contentComposer: i0.g_2, contentChanged: Int ->
			if ((contentChanged and 0xb) == 2 && contentComposer.r()) {
				contentComposer.z()
			} else {
				val contentModifierCompanion = u0.j_2.a_2.a
				val textModifier = ae.w_2.A(contentModifierCompanion, "text")
				// One padding value serves both elements: ae.y_2.I applies it to the text, and
				// ae.y_2.K receives it along with 0.0f and 2 for the image.
				val padding = 16f
				val paddedText = ae.y_2.I(textModifier, padding)
				val alignment = u0.a_2.a_3.k
				val inspectorInfoEnabled = e1_2.a
				val alignedText = paddedText.q0(c1_2(alignment, d1_2.b))
				val textStyle = contentComposer.u(e5_2.a_5).i
				val label = a2.g_2.S(R.string.today_no_therapy_plan, contentComposer)
				val textAlign = a2.b_2(3)
				a5_2.c(
					label,
					alignedText,
					0L,
					0L,
					null,
					null,
					null,
					0L,
					null,
					textAlign,
					0L,
					0,
					false,
					0,
					null,
					textStyle,
					contentComposer,
					0,
					0,
					32252,
				)
				val imageModifier = ae.y_2.K(ae.w_2.A(contentModifierCompanion, "image"), padding, 0.0f, 2)
				t.d1_2.a(
					f.k_2.J(R.drawable.ic_no_plan_background, contentComposer, 0),
					null,
					imageModifier,
					null,
					null,
					0.0f,
					null,
					contentComposer,
					440,
					120,
				)
			}
			Unit
		}
		restartComposer.e(-270262526)
		f.k_2.Q(0, 0, null, 7)
		restartComposer.e(-270260735)
		restartComposer.e(-3687241)
		// The value from f() is used unless it is identical to the i0.g_2.a_2.b sentinel, in which
		// case c.c_2.b creates one; the measurer below follows the same pattern with ec.i_2.b.
		var needsUpdate: Any? = restartComposer.f()
		val empty = i0.g_2.a_2.b
		if (needsUpdate === empty) {
			needsUpdate = c.c_2.b(0L, null, 2, null, restartComposer)
		}
		restartComposer.L()
		val needsUpdateState = needsUpdate as i0.u0_2
		restartComposer.e(-3687241)
		val rememberedMeasurer = restartComposer.f()
		val measurerValue = if (rememberedMeasurer === empty) ec.i_2.b(restartComposer) else rememberedMeasurer
		restartComposer.L()
		val measurer = measurerValue as k0_2
		// One measurePolicy, built before constraintSet gets needsUpdateState and before
		// measurer.c is called, is shared by both layout branches.
		val measurePolicy = g2.p_2.c(257, needsUpdateState, constraintSet, measurer, restartComposer, 4144)
		if (constraintSet is g2.g0_2) {
			constraintSet.i(needsUpdateState)
		}
		// measurer.c receives the constraint set only when it is a j0_2, and null otherwise.
		measurer.c(if (constraintSet is j0_2) constraintSet else null)
		// NaN is the only value that selects the plain branch; 0f or 1f still takes the Box path
		// and reaches ae.y_2.O and measurer.e.
		val forcedScaleFactor = measurer.l
		if (!forcedScaleFactor.isNaN()) {
			// A forced scale factor is set: the layout is wrapped in a scaled Box
			restartComposer.e(-270260121)
			val scaledModifier = ae.y_2.O(constraintModifier, measurer.l)
			restartComposer.e(-1990474327)
			val boxPolicy = w.f_2.d(u0.a_2.a_3.b, false, restartComposer, 0)
			restartComposer.e(1376089335)
			val boxDensity: d2.b_2 = restartComposer.u(localDensity)
			val boxLayoutDirection: LayoutDirection = restartComposer.u(localLayoutDirection)
			val boxContent = androidx.compose.ui.layout.n_2.b(modifierCompanion)
			if (restartComposer.v() !is i0.d_2) {
				wg.a_2.r()
				throw NullPointerException()
			}
			restartComposer.q()
			if (restartComposer.l()) {
				restartComposer.s(nodeFactory)
			} else {
				restartComposer.F()
			}
			restartComposer.t()
			d2_2.a(restartComposer, boxPolicy, setMeasurePolicy)
			d2_2.a(restartComposer, boxDensity, setDensity)
			d2_2.a(restartComposer, boxLayoutDirection, setLayoutDirection)
			restartComposer.h()
			// The row derives its update value from f.h_2.b with viewConfiguration, whereas the
			// Box calls h() and then wraps restartComposer in v1_2.
			val boxSkippableUpdate = v1_2<n1.a_2>(restartComposer)
			(boxContent as p0.b_2).E(boxSkippableUpdate, restartComposer, 0)
			restartComposer.e(2058660585)
			restartComposer.e(-1253629305)
			val boxScope = ad.c_2.a
			androidx.compose.ui.layout.n_2.a(
				r1.n_2.b(scaledModifier, false, { semantics: r1.x_2 ->
					n0_2.a(semantics, measurer)
					Unit
				}, 1),
				f.k_2.x(restartComposer, -819901215, true) { layoutComposer: i0.g_2, layoutChanged: Int ->
					if (((layoutChanged and 0xb) xor 2) == 0 && layoutComposer.r()) {
						layoutComposer.z()
					} else {
						measurer.d(layoutComposer, 8)
						content(layoutComposer, 6)
					}
					Unit
				} as (i0.g_2, Int) -> Unit,
				measurePolicy,
				restartComposer,
				48,
				0,
			)
			// Only the scaled branch calls measurer.e, after the layout, passing boxScope and the
			// forced scale factor.
			measurer.e(boxScope, forcedScaleFactor, restartComposer, 518)
			restartComposer.L()
			restartComposer.L()
			restartComposer.M()
			restartComposer.L()
			restartComposer.L()
			restartComposer.L()
		} else {
			restartComposer.e(-270259531)
			androidx.compose.ui.layout.n_2.a(
				r1.n_2.b(constraintModifier, false, { semantics: r1.x_2 ->
					n0_2.a(semantics, measurer)
					Unit
				}, 1),
				f.k_2.x(restartComposer, -819901739, true) { layoutComposer: i0.g_2, layoutChanged: Int ->
					if (((layoutChanged and 0xb) xor 2) == 0 && layoutComposer.r()) {
						layoutComposer.z()
					} else {
						measurer.d(layoutComposer, 8)
						content(layoutComposer, 6)
					}
					Unit
				} as (i0.g_2, Int) -> Unit,
				measurePolicy,
				restartComposer,
				48,
				0,
			)
			// This branch ends with a single L(), while the scaled branch runs five L() and one
			// M() after measurer.e.
			restartComposer.L()
		}
		// This closing run of six L() and one M() follows either branch, so it sits outside the
		// if/else.
		restartComposer.L()
		restartComposer.L()
		restartComposer.L()
		restartComposer.L()
		restartComposer.M()
		restartComposer.L()
		restartComposer.L()
	}
	// If x() returns null, nothing is registered. Otherwise the lambda calls NoPlanScreen with
	// changed or 1, so a changed of 0 becomes 1 and that call never takes the skip path.
	val restartScope: t1_2? = restartComposer.x()
	if (restartScope != null) {
		restartScope.a { scopeComposer: i0.g_2, _: Int ->
			NoPlanScreen(scopeComposer, changed or 1)
			Unit
		}
	}
}
