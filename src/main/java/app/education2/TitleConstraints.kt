/*
 * Applied to "title": unlike the other lambdas, the first call casts a field of the duration
 * reference rather than of scope.c, then it ends like ThumbnailConstraints.
 */
package app.education2

import g2.e0_2
import g2.h0_2
import g2.o0_2
import g2.z_2

class TitleConstraints(
    private val durationRef: g2.h_2,
    private val anchor: g2.j_2.c_2
) : (g2.e_2) -> Unit {

    override fun invoke(scope: g2.e_2) {
        h0_2.a_2.a(scope.e, durationRef.f as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
        o0_2.a_2.a(scope.d, anchor, 0.0f, 0.0f, 6, null)
        o0_2.a_2.a(scope.f, scope.c.c as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
        scope.b(e0_2(z_2.b))
    }
}
