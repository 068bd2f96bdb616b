/*
 * Places the five tagged children of DashboardCardContent. It creates a guideline with
 * scope.b(0.75f), looks up each name with scope.f, and then attaches one constraint per reference.
 * The title and tickIcon constraints receive topRef, the description's receives titleRef, and the
 * completedIcon's receives the guideline.
 */
package app.dashboard.card

object TodayCardConstraints : (g2.s_2) -> Unit {
    override fun invoke(scope: g2.s_2) {
        val guideline = scope.b(0.75f)
        val topRef = scope.f("topLine")
        val titleRef = scope.f("title")
        val descRef = scope.f("description")
        val tickRef = scope.f("tickIcon")
        val checkRef = scope.f("completedIcon")
        scope.e(topRef, CompletedTopLineConstraint)
        scope.e(titleRef, CompletedTitleConstraint(topRef))
        scope.e(descRef, TitleBottomConstraint(titleRef))
        scope.e(tickRef, BottomConstraint(topRef))
        scope.e(checkRef, GuidelineCenteredConstraint(guideline))
    }
}
