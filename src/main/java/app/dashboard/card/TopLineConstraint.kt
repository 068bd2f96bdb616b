/*
 * Links scope.e to scope.c.e with zero offsets, its only link.
 */
package app.dashboard.card

object TopLineConstraint : (g2.e_2) -> Unit {
    override fun invoke(scope: g2.e_2) {
        g2.h0_2.a_2.a(scope.e, scope.c.e as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
    }
}
