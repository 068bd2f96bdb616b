package app.dashboard.card

/**
 * In TodayCardConstraints the anchor comes from scope.b(0.75f) and positions "completedIcon".
 */
class GuidelineCenteredConstraint(private val anchor: g2.j_2.c_2) : (g2.e_2) -> Unit {
    override fun invoke(scope: g2.e_2) {
        // Both horizontal sides link to the same anchor
        scope.d.a(anchor, 0.0f, 0.0f)
        scope.f.a(anchor, 0.0f, 0.0f)
        scope.b.add(g2.f_2(0.5f, scope))
        g2.h0_2.a_2.a(scope.g, scope.c.f as g2.j_2.b_2, 0.0f, 0.0f, 6, null)
    }
}
