/*
 * Declares the card layout: the top line sits at the top, icon and count sit below it at opposite
 * edges, the title sits under the icon, and the arrow sits bottom-end.
 */
package app.dashboard.card

import androidx.constraintlayout.compose.ConstraintSetScope

internal val DashboardCardConstraintSet: ConstraintSetScope.() -> Unit = {
    val topLine = createRefFor("topLine")
    val icon = createRefFor("icon")
    val title = createRefFor("title")
    val arrowIcon = createRefFor("arrowIcon")
    val count = createRefFor("count")

    constrain(topLine, TopLineCopyConstraint)
    constrain(icon, IconPlacementConstraint(topLine))
    constrain(title, TitleConstraint2(icon))
    constrain(arrowIcon, ArrowIconConstraint)
    constrain(count, CountConstraint(topLine))
}
