/*
 * Applied by EducationCardConstraintSet to the "check" reference; hands two casts of scope.c
 * fields to the h0_2 and o0_2 calls.
 */
package app.education2

import g2.h0_2
import g2.o0_2

class CheckConstraints : (g2.e_2) -> Unit {

    override fun invoke(scope: g2.e_2) {
        h0_2.a_2.a(scope.e, scope.c.e as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
        o0_2.a_2.a(scope.f, scope.c.c as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
    }

    companion object {
        @JvmField
        val INSTANCE = CheckConstraints()
    }
}
