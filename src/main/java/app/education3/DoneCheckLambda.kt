/*
 * Draws one container styled by boxModifier that holds the ic_check drawable. The body first
 * builds the modifier, then reads density, layout direction and view configuration from the
 * composer. It sets up the node through composer.s or composer.F, writes the measure policy and
 * those three values into the node, and applies the materialized modifier. Only then does it emit
 * the icon and call f.i_2.a. Unlike ButtonLabelLambda, it does not check changed before drawing.
 */
package app.education3

import ae.y_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.unit.LayoutDirection
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import dl.q_2
import kotlin.jvm.internal.Lambda
import i0.g_2
import r.e_2
import t.d1_2
import u0.j_2
import w.y0_2

object DoneCheckLambda : Lambda<Unit>(3), q_2<e_2, g_2, Int, Unit> {

    override fun E(animatedVisibilityScope: e_2, composer: g_2, changed: Int): Unit {
        val modifierCompanion = j_2.a_2.a
        // boxModifier applies y0_2.k with 24, then a2.g_2.u with c0.g_2.a, then y_2.l with the
        // doneCheckboxBackground color.
        val boxModifier = y_2.l(
            a2.g_2.u(y0_2.k(modifierCompanion, 24), c0.g_2.a),
            ea.e_2.j(R.color.doneCheckboxBackground, composer),
            null,
            2
        )
        composer.e(733328855)
        val measurePolicy = w.f_2.d(u0.a_2.a_3.b, false, composer, 0)
        composer.e(-1323940314)
        val density: d2.b_2 = composer.u(o0_2.e_5)
        val layoutDirection: LayoutDirection = composer.u(o0_2.k_3)
        val viewConfiguration: g2_2 = composer.u(o0_2.o_2)
        val nodeFactory = n1.a_2.a_3.b_4
        val materializer = n_2.b(boxModifier)
        // If composer.v() is not an i0.d_2, the body calls wg.a_2.r() and throws
        // NullPointerException, so the node steps below run only with that type.
        if (composer.v() !is i0.d_2) {
            wg.a_2.r()
            throw NullPointerException()
        }
        composer.q()
        // composer.l() decides whether nodeFactory is handed to composer.s or composer.F() is
        // called instead.
        if (composer.l()) {
            composer.s(nodeFactory)
        } else {
            composer.F()
        }
        composer.t()
        // Each value read above goes into the node through d2_2.a, paired with its own key from
        // n1.a_2.a_3.
        d2_2.a(composer, measurePolicy, n1.a_2.a_3.e_5)
        d2_2.a(composer, density, n1.a_2.a_3.d_4)
        d2_2.a(composer, layoutDirection, n1.a_2.a_3.f)
        // The view configuration goes through f.h_2.b, and its result is passed to the
        // materializer built from boxModifier.
        val skippableUpdate = f.h_2.b(composer, viewConfiguration, n1.a_2.a_3.g, composer)
        (materializer as p0.b_2).E(skippableUpdate, composer, 0)
        composer.e(2058660585)
        composer.e(-2137368960)
        val iconModifier = y_2.I(modifierCompanion, 4)
        // The icon uses the ic_check drawable, an empty description and iconModifier, which is
        // y_2.I applied with 4.
        d1_2.a(
            f.k_2.J(R.drawable.ic_check, composer, 0),
            "",
            iconModifier,
            null,
            null,
            0.0f,
            null,
            composer,
            440,
            120
        )
        f.i_2.a(composer)
        return Unit
    }
}
