/*
 * A constraint lambda for the tool-info reference. It makes the three sibling calls, taking its
 * first target from middleInfo's field f.
 */
package app.exercise.ui

import g2.e_2
import g2.h0_2
import g2.h_2
import g2.j_2
import g2.o0_2
import kotlin.jvm.internal.Lambda

class ToolInfoConstraints(private val middleInfo: h_2) : Lambda<Unit>(1), Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        h0_2.a_2.a(scope.e, middleInfo.f as j_2.b_2, 0f, 0f, 6, null)
        o0_2.a_2.a(scope.d, scope.c.b as j_2.c_2, 0f, 0f, 6, null)
        o0_2.a_2.a(scope.f, scope.c.c as j_2.c_2, 0f, 0f, 6, null)
    }
}
