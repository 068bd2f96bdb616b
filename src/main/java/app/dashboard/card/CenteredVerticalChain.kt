/*
 * Links scope.e to otherRef.e and scope.g to otherRef.f, adds a g2.g_2 made with 0.5f to scope.b,
 * then links scope.d to otherRef.c.
 */
package app.dashboard.card

class CenteredVerticalChain(private val otherRef: g2.h_2) : (g2.e_2) -> Unit {
    override fun invoke(scope: g2.e_2) {
        val j_2 = otherRef.e as g2.j_2.b_2
        val j_22 = otherRef.f as g2.j_2.b_2
        scope.e.a(j_2, 0.0f, 0.0f)
        scope.g.a(j_22, 0.0f, 0.0f)
        scope.b.add(g2.g_2(scope, 0.5f))
        g2.o0_2.a_2.a(scope.d, otherRef.c as g2.j_2.c_2, 0.0f, 0.0f, 6, null)
    }
}
