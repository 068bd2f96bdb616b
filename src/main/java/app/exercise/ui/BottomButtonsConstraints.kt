/*
 * A one-argument constraint lambda for the bottom-buttons reference. It makes the same three calls
 * as its siblings, but all three targets come from scope.c.
 */
package app.exercise.ui

import g2.e_2
import g2.h0_2
import g2.j_2
import g2.o0_2
import kotlin.jvm.internal.Lambda

object BottomButtonsConstraints : Lambda<Unit>(1), Function1<e_2, Unit> {
    override fun invoke(innerScope: e_2) {
        o0_2.a_2.a(innerScope.d, innerScope.c.b as j_2.c_2, 0f, 0f, 6, null)
        o0_2.a_2.a(innerScope.f, innerScope.c.c as j_2.c_2, 0f, 0f, 6, null)
        h0_2.a_2.a(innerScope.g, innerScope.c.f as j_2.b_2, 0f, 0f, 6, null)
    }
}
