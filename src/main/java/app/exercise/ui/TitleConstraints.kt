/*
 * A constraint lambda for the title reference. It takes its first target from the video
 * reference's field f, and adds a scope.b call that its sibling lambdas do not make.
 */
package app.exercise.ui

import g2.e0_2
import g2.e_2
import g2.h0_2
import g2.h_2
import g2.j_2
import g2.o0_2
import g2.z_2
import kotlin.jvm.internal.Lambda

class TitleConstraints(private val video: h_2) : Lambda<Unit>(1), Function1<e_2, Unit> {
    override fun invoke(scope: e_2) {
        h0_2.a_2.a(scope.e, video.f as j_2.b_2, 0f, 0f, 6, null)
        o0_2.a_2.a(scope.d, scope.c.b as j_2.c_2, 0f, 0f, 6, null)
        o0_2.a_2.a(scope.f, scope.c.c as j_2.c_2, 0f, 0f, 6, null)
        scope.b(e0_2(z_2.b))
    }
}
