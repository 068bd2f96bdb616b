/*
 * Links scope.e to topRef.f and scope.d to scope.c.b with zero offsets, as TitleConstraint does.
 */
package app.dashboard.card

class StartBelowConstraint(private val topRef: g2.h_2) : (g2.e_2) -> Unit {
    override fun invoke(scope: g2.e_2) {
        g2.h0_2.a_2.a(scope.e, topRef.f as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
        g2.o0_2.a_2.a(scope.d, scope.c.b as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
    }
}
