/*
 * Singleton function object whose only action passes scope.c.e into scope.e.a.
 */
package app.dashboard.card

object ConstrainBlock : (g2.e_2) -> Unit {
    override fun invoke(scope: g2.e_2) {
        scope.e.a(scope.c.e)
    }
}
