/*
 * Links scope.f to scope.c.c and scope.g to scope.c.f, each with zero offsets.
 */
package app.dashboard.card

object BottomCheckConstraint : (g2.e_2) -> Unit {
    override fun invoke(scope: g2.e_2) {
        g2.o0_2.a_2.a(scope.f, scope.c.c as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
        g2.h0_2.a_2.a(scope.g, scope.c.f as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
    }
}
