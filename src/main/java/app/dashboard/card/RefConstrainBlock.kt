/*
 * Holds ref, then passes ref.f into scope.e.a and scope.c.b into scope.d.a.
 */
package app.dashboard.card

class RefConstrainBlock(val ref: g2.h_2) : (g2.e_2) -> Unit {
    override fun invoke(scope: g2.e_2) {
        scope.e.a(ref.f)
        scope.d.a(scope.c.b)
    }
}
