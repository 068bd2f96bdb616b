/*
 * Draws the education_detail_start string followed by the exo_controls_play drawable, both colored
 * whiteTextHigh, inside one container aligned by u0.a_2.a_3.k. The node setup mirrors
 * DoneCheckLambda: read density, layout direction and view configuration, set up the node, write
 * those values plus the measure policy, then materialize the modifier. This body runs only when
 * the changed check passes, and otherwise just calls composer.z(). The icon's tint is turned into
 * a platform ColorFilter, chosen by API level.
 */
package app.education3

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.appcompat.widget.p_2
import androidx.compose.material.a5_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.unit.LayoutDirection
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import dl.q_2
import kotlin.jvm.internal.Lambda
import i0.g_2
import t.d1_2
import u0.j_2
import w.s0_2
import w.t0_2
import z0.s_2

object PlayButtonLambda : Lambda<Unit>(3), q_2<t0_2, g_2, Int, Unit> {

    override fun E(topAppBarScope: t0_2, composer: g_2, changed: Int): Unit {
        // The body runs unless the masked bits equal 16 and composer.r() is true; e.g. changed =
        // 0x11 masks with 0x51 to 17, so the body runs whatever composer.r() returns.
        if ((changed and 0x51) != 16 || !composer.r()) {
            val verticalAlignment: u0.a_2.c_2 = u0.a_2.a_3.k
            composer.e(693286680)
            val modifierCompanion = j_2.a_2.a
            val measurePolicy = s0_2.a(w.c_2.b, verticalAlignment, composer, 48)
            composer.e(-1323940314)
            val density: d2.b_2 = composer.u(o0_2.e_5)
            val layoutDirection: LayoutDirection = composer.u(o0_2.k_3)
            val viewConfiguration: g2_2 = composer.u(o0_2.o_2)
            val nodeFactory = n1.a_2.a_3.b_4
            val materializer = n_2.b(modifierCompanion)
            // If composer.v() is not an i0.d_2, the body calls wg.a_2.r() and throws
            // NullPointerException before any node is touched.
            if (composer.v() !is i0.d_2) {
                wg.a_2.r()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.s(nodeFactory)
            } else {
                composer.F()
            }
            composer.t()
            d2_2.a(composer, measurePolicy, n1.a_2.a_3.e_5)
            d2_2.a(composer, density, n1.a_2.a_3.d_4)
            d2_2.a(composer, layoutDirection, n1.a_2.a_3.f)
            val skippableUpdate = f.h_2.b(composer, viewConfiguration, n1.a_2.a_3.g, composer)
            (materializer as p0.b_2).E(skippableUpdate, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            // The label is the education_detail_start string, colored whiteTextHigh, and every
            // other styling argument is left at zero or null.
            a5_2.c(
                a2.g_2.S(R.string.education_detail_start, composer), null,
                ea.e_2.j(R.color.whiteTextHigh, composer), 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530
            )
            val playIcon = f.k_2.J(R.drawable.exo_controls_play, composer, 0)
            val tint = ea.e_2.j(R.color.whiteTextHigh, composer)
            // On API 29 and above, the tint goes through z0.j_2.a.a with 5; below that, a
            // PorterDuffColorFilter is built from a2.g_2.U(tint) and p_2.H(5).
            val colorFilter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                z0.j_2.a.a(tint, 5)
            } else {
                PorterDuffColorFilter(a2.g_2.U(tint), p_2.H(5))
            }
            // The chosen filter is wrapped in s_2 and drawn with the play icon and an empty
            // description.
            d1_2.a(playIcon, "", null, null, null, 0.0f, s_2(colorFilter), composer, 56, 60)
            f.i_2.a(composer)
        } else {
            // This branch is reached only when the check at the top fails, and it calls just
            // composer.z().
            composer.z()
        }
        return Unit
    }
}
