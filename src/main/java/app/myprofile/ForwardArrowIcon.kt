/*
 * Shows the ic_arrow_forward drawable tinted with buttonsColor only while the shared Boolean state
 * is true, and draws nothing when it is false.
 */
package app.myprofile

import androidx.compose.material.z1_2
import i0.g_2
import i0.u0_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ForwardArrowIcon(
    private val visibleState: u0_2<Boolean>
) : Lambda<Unit>(2), Function2<g_2, Int, Unit> {
    override fun invoke(p1: g_2, p2: Int) {
        if ((p2 and 11) != 2 || !p1.r()) {

            // The state is read on every call, so setting it to false removes the arrow the next
            // time this runs.
            val isVisible = visibleState.value

            if (isVisible) {
                z1_2.a(
                    f.k_2.J(
                        com.valnetro.android.patient.cyrinia.R.drawable.ic_arrow_forward,
                        p1,
                        0
                    ),
                    "",
                    null,
                    ea.e_2.j(
                        com.valnetro.android.patient.cyrinia.R.color.buttonsColor,
                        p1
                    ),
                    p1,
                    56,
                    4
                )
            }

        } else {
            p1.z()
        }
    }

}
