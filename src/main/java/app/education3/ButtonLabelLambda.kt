/*
 * Holds a two-argument composable body that draws one z1_2.b element, with an empty string and the
 * buttonsColor resource color, unless the changed bits and the composer's state lead it to call
 * composer.z() instead.
 */
package app.education3

import ae.w_2
import androidx.compose.material.z1_2
import com.valnetro.android.patient.cyrinia.R
import dl.p_2
import kotlin.jvm.internal.Lambda
import i0.g_2

object ButtonLabelLambda : Lambda<Unit>(2), p_2<g_2, Int, Unit> {

    override fun n0(composer: g_2, changed: Int): Unit {
        // Draws when the masked bits differ from 2 or composer.r() is false; e.g. changed = 0b0110
        // masks with 0b1011 to 0b0010 = 2, so composer.r() then decides.
        if ((changed and 0xb) != 2 || !composer.r()) {
            z1_2.b(
                w_2.p(f0.a_2.a),
                "",
                null,
                ea.e_2.j(R.color.buttonsColor, composer),
                composer,
                48,
                4
            )
        } else {
            // On this branch the body calls only composer.z() and draws nothing itself.
            composer.z()
        }
        return Unit
    }
}
