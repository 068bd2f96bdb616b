/*
 * Applied to "duration": same first call as the check lambda, but the second call uses the shared
 * guideline.
 */
package app.education2

import g2.h0_2
import g2.o0_2

class DurationConstraints(private val anchor: g2.j_2.c_2) : (g2.e_2) -> Unit {

    override fun invoke(scope: g2.e_2) {
        h0_2.a_2.a(scope.e, scope.c.e as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
        o0_2.a_2.a(scope.d, anchor, 0.0f, 0.0f, 6, null)
    }
}
