/*
 * Singleton function object that, like ConstrainBlock, passes scope.c.e into scope.e.a.
 */
package app.dashboard.card

object ConstrainBlockAlt : (g2.e_2) -> Unit {
    override fun invoke(scope: g2.e_2) {
        scope.e.a(scope.c.e)
    }
}
