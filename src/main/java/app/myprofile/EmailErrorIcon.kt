/*
 * Draws an info icon in errorColor whenever the shared email state is anything other than Valid,
 * and draws nothing while it is Valid. The icon's vector comes from a 24 by 24 description plus
 * three groups of path calls, each ended by c(). It is stored in l_2.a, so later calls reuse it
 * instead of rebuilding it.
 */
package app.myprofile

import androidx.compose.material.z1_2
import androidx.compose.ui.input.pointer.l_2
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileEmailState
import d1.c_2
import d1.d_2
import i0.g_2
import i0.u0_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import z0.k0_2
import z0.r_2

internal class EmailErrorIcon(
    private val emailState: u0_2<MyProfileEmailState>
) : Lambda<Unit>(2), Function2<g_2, Int, Unit> {
    override fun invoke(p1: g_2, p2: Int) {
        // This is the same mask test as the other content lambdas: only p2 values whose bits under
        // 11 equal 2 can reach p1.z() instead of drawing.
        if ((p2 and 11) != 2 || !p1.r()) {
            // True for every state other than Valid, and EmailChangeHandler sets Valid on each
            // edit, so typing hides the icon.
            val isValid = emailState.value != MyProfileEmailState.Valid

            if (isValid) {
                z1_2.b(
                    // The info icon vector is built once and cached
                    l_2.a ?: run {
                        val vector = c_2.a_2("Filled.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, 96)

                        val fillBrush = k0_2(r_2.c, null)

                        val path = d_2()
                        path.i(12.0f, 2.0f)
                        path.d(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.k(4.48f, 10.0f, 10.0f, 10.0f)
                        path.k(10.0f, -4.48f, 10.0f, -10.0f)
                        path.j(17.52f, 2.0f, 12.0f, 2.0f)
                        path.c()
                        path.i(13.0f, 17.0f)
                        path.f(-2.0f)
                        path.m(-6.0f)
                        path.f(2.0f)
                        path.m(6.0f)
                        path.c()
                        path.i(13.0f, 9.0f)
                        path.f(-2.0f)
                        path.g(11.0f, 7.0f)
                        path.f(2.0f)
                        path.m(2.0f)
                        path.c()

                        // The finished path and the fill brush built from r_2.c go in with the
                        // vector, and the result of vector.e() is what the also block caches.
                        c_2.a_2.c(
                            vector, path.a, 0, "", fillBrush, 1.0f, null, 1.0f, 1.0f,
                            0, 2, 1.0f, 0.0f, 0.0f, 0.0f, 14336
                        )
                        vector.e()
                    }.also { l_2.a = it },
                    "",
                    null,
                    ea.e_2.j(com.valnetro.android.patient.cyrinia.R.color.errorColor, p1),
                    p1,
                    48,
                    4
                )
            }

        } else {
            p1.z()
        }
    }

}
