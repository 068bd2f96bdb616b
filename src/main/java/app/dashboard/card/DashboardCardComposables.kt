/*
 * Defines two lambdas that each take a composer and a changed flag. noExerciseContent emits the
 * tagged children of the no-exercise card: an n0_2.a element, an upper-cased title, a description
 * and a background image. todayCardLayoutContent first builds a constraint set from
 * NoExerciseCardConstraints. It then reads or creates a layout state and a measurer through the
 * composer's slots, derives one measure policy from the three, and lays noExerciseContent out with
 * it. The value of measurer.l decides whether that layout sits inside a box node or is emitted
 * directly.
 */
package app.dashboard.card

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import java.util.Locale

internal object DashboardCardComposables {
    /**
     * Each child carries a string tag through ae.w_2.A (topLine, title, description,
     * noExerciseIcon). Constraint sets find children by such strings, so renaming a tag needs the
     * same rename in the constraints.
     */
    val noExerciseContent = f.k_2.y(
        -495532643,
        false
    ) { composer: i0.g_2, changed: Int ->
        if ((changed and 0xB) == 2 && composer.r()) composer.z() else {
            val modifierCompanion = u0.j_2.a_2.a
            androidx.compose.material.n0_2.a(
                ae.w_2.A(modifierCompanion, "topLine"),
                ea.e_2.j(R.color.dashboardCardTopline, composer),
                4f,
                0.0f,
                composer,
                390,
                8
            )
            // Upper-casing with Locale.ROOT keeps the title independent of the device locale:
            // "title" becomes "TITLE" even where a Turkish default locale would give "TİTLE".
            val string = a2.g_2.S(R.string.today_my_training_title, composer)
            val locale = Locale.ROOT
            val upperCase = string.toUpperCase(locale)
            val materialTypography = e5_2.a_5
            val style = composer.u(materialTypography)
                .i
            val modifier = ae.y_2.I(
                ae.w_2.A(modifierCompanion, "title"),
                16f
            )
            a5_2.c(
                upperCase,
                modifier,
                ea.e_2.j(R.color.whiteTextHigh, composer),
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                style,
                composer,
                48,
                0,
                32760
            )
            val description = a2.g_2.S(R.string.today_my_training_no_exercise, composer)
            val descriptionStyle = composer.u(materialTypography)
                .j
            a5_2.c(
                description,
                ae.y_2.M(
                    ae.w_2.A(
                        modifierCompanion,
                        "description"
                    ),
                    16f,
                    8f,
                    16f,
                    0.0f,
                    8
                ),
                ea.e_2.j(R.color.whiteTextHigh, composer),
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                descriptionStyle,
                composer,
                0,
                0,
                32760
            )
            t.d1_2.a(
                f.k_2.J(
                    R.drawable.ic_today_no_training_background,
                    composer,
                    0
                ),
                null,
                ae.w_2.A(
                    modifierCompanion,
                    "noExerciseIcon"
                ),
                null,
                null,
                0f,
                null,
                composer,
                440,
                120
            )
        }
        Unit
    } as (i0.g_2, Int) -> Unit

    val todayCardLayoutContent = f.k_2.y(-351326505, false) { composer: i0.g_2, changed: Int ->
        if ((changed and 0xB) == 2 && composer.r()) composer.z() else {
            val constraintSet = g2.p_2.a(NoExerciseCardConstraints)
            val modifierCompanion = u0.j_2.a_2.a
            // container is the base modifier for both branches. The box branch combines it with
            // measurer.l through ae.y_2.O, and the other branch passes it on unchanged.
            val container = w.y0_2.n(modifierCompanion, 0.0f, 210f, 0.0f, 0.0f, 13)
            val content = noExerciseContent
            composer.e(-270262526)
            f.k_2.Q(0, 0, null, 7)
            composer.e(-270260735)
            // Remembered slot values: the layout state and the measurer
            composer.e(-3687241)
            // A slot value identical (===) to the sentinel i0.g_2.a_2.b means nothing is stored
            // yet, so c.c_2.b builds a new state.
            var layoutState = composer.f()
            val empty = i0.g_2.a_2.b
            if (layoutState === empty) {
                layoutState = c.c_2.b(0L, null, 2, null, composer)
            }
            composer.L()
            val composition = layoutState as i0.u0_2
            composer.e(-3687241)
            // The measurer gets the same sentinel check: ec.i_2.b supplies a new one, otherwise
            // the stored value is reused. The cast to g2.k0_2 throws ClassCastException for any
            // other stored type.
            val remembered = composer.f()
            val result = if (remembered === empty) ec.i_2.b(composer) else remembered
            composer.L()
            val measurer = result as g2.k0_2
            val measurePolicy = g2.p_2.c(257, composition, constraintSet, measurer, composer, 4144)
            // Only a g2.g0_2 set receives the state through i. measurer.c receives the set only
            // when it is a g2.j0_2, and null otherwise.
            if (constraintSet is g2.g0_2) {
                constraintSet.i(composition)
            }
            measurer.c(if (constraintSet is g2.j0_2) constraintSet else null)
            // measurer.l chooses the branch, and NaN needs Float.isNaN because NaN never equals
            // itself. NaN takes the plain layout. Any other value, e.g. 1.5f, goes with container
            // into ae.y_2.O inside a box node.
            val scaleFactor = measurer.l
            if (!Float.isNaN(scaleFactor)) {
                // A factor is set: the layout is hosted inside a box node
                composer.e(-270260121)
                val scaledModifier = ae.y_2.O(container, measurer.l)
                composer.e(-1990474327)
                val boxMeasurePolicy = w.f_2.d(u0.a_2.a_3.b, false, composer, 0)
                composer.e(1376089335)
                val density = composer.u(androidx.compose.ui.platform.o0_2.e_5)
                val layoutDirection = composer.u(androidx.compose.ui.platform.o0_2.k_3)
                val constructor = n1.a_2.a_3.b_4
                // The box's materializer gets the bare companion modifier. The scaled container
                // goes to the inner layout call instead.
                val materializer = androidx.compose.ui.layout.n_2.b(modifierCompanion)
                // If composer.v() is not an i0.d_2, wg.a_2.r() runs, and a NullPointerException is
                // thrown should it return.
                if (composer.v() !is i0.d_2) {
                    wg.a_2.r()
                    throw NullPointerException()
                }
                composer.q()
                if (composer.l()) {
                    composer.s(constructor)
                } else {
                    composer.F()
                }
                composer.t()
                // Policy and density are set through d2_2.a under n1.a_2.a_3 keys. The layout
                // direction goes through im.a_2.a, whose result is the updater the materializer
                // receives. No view configuration is read here.
                d2_2.a(composer, boxMeasurePolicy, n1.a_2.a_3.e_5)
                d2_2.a(composer, density, n1.a_2.a_3.d_4)
                val updater = im.a_2.a(composer, layoutDirection, n1.a_2.a_3.f, composer)
                materializer.invoke(updater, composer, 0)
                composer.e(2058660585)
                composer.e(-1253629305)
                val boxScope = ad.c_2.a
                // Both branches make this same call with the same measurePolicy and content. They
                // differ in the modifier (scaledModifier or container) and in the measurer
                // wrappers (Scaled or plain).
                androidx.compose.ui.layout.n_2.a(
                    r1.n_2.b(scaledModifier, false, ScaledMeasurerSemantics(measurer), 1),
                    f.k_2.x(
                        composer,
                        -819901215,
                        true,
                        ScaledMeasuredContent(measurer, content, 1572912)
                    ) as (i0.g_2, Int) -> Unit,
                    measurePolicy,
                    composer,
                    48,
                    0
                )
                // measurer.e runs after the inner layout, with box scope ad.c_2.a and the same
                // factor, before the closing calls.
                measurer.e(boxScope, scaleFactor, composer, 518)
                composer.L()
                composer.L()
                composer.M()
                composer.L()
                composer.L()
                composer.L()
            } else {
                composer.e(-270259531)
                androidx.compose.ui.layout.n_2.a(
                    r1.n_2.b(container, false, MeasurerSemantics(measurer), 1),
                    f.k_2.x(
                        composer,
                        -819901739,
                        true,
                        MeasuredContent(measurer, content, 1572912)
                    ) as (i0.g_2, Int) -> Unit,
                    measurePolicy,
                    composer,
                    48,
                    0
                )
                composer.L()
            }
            composer.L()
            composer.L()
        }
        Unit
    } as (i0.g_2, Int) -> Unit
}
