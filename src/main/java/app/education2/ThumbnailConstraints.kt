/*
 * Applied to "thumbnail": three o0_2 and h0_2 calls, the last using the shared guideline, then
 * scope.b with an e0_2 built from z_2.b.
 */
package app.education2

import g2.e0_2
import g2.h0_2
import g2.o0_2
import g2.z_2

class ThumbnailConstraints(private val anchor: g2.j_2.c_2) : (g2.e_2) -> Unit {

    override fun invoke(scope: g2.e_2) {
        h0_2.a_2.a(scope.e, scope.c.e as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
        o0_2.a_2.a(scope.d, scope.c.b as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
        o0_2.a_2.a(scope.f, anchor, 0.0f, 0.0f, 6, null)
        scope.b(e0_2(z_2.b))
    }
}
