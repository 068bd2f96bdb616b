/*
 * Draws one n0_2.a element whose modifier applies y0_2.h with 10 and then y_2.l with the
 * educationDetailVideoHighlight color; the remaining arguments are zeros and fixed ints. Unlike
 * ButtonLabelLambda, it ignores changed and calls n0_2.a on every invocation.
 */
package app.education3

import ae.y_2
import androidx.compose.material.n0_2
import com.valnetro.android.patient.cyrinia.R
import dl.q_2
import kotlin.jvm.internal.Lambda
import i0.g_2
import r.e_2
import u0.j_2
import w.y0_2

object HighlightBarLambda : Lambda<Unit>(3), q_2<e_2, g_2, Int, Unit> {

    override fun E(animatedVisibilityScope: e_2, composer: g_2, changed: Int): Unit {
        n0_2.a(
            y_2.l(
                y0_2.h(j_2.a_2.a, 10),
                ea.e_2.j(R.color.educationDetailVideoHighlight, composer),
                null,
                2
            ),
            0L,
            0.0f,
            0.0f,
            composer,
            0,
            14
        )
        return Unit
    }
}
