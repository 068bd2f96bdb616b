/*
 * Describes a header-only layout: the top line at the top, the icon beneath it, and the title
 * beneath the icon.
 */
package app.dashboard.card

import androidx.constraintlayout.compose.ConstraintSetScope

/**
 * The ref names match the header's layout ids.
 */
internal val TopLineConstraintSet: ConstraintSetScope.() -> Unit = {
    val topLine = createRefFor("topLine")
    val icon = createRefFor("icon")
    val title = createRefFor("title")

    constrain(topLine, TopLineConstraint)
    constrain(icon, IconAnchorConstraint(topLine))
    constrain(title, TitleAnchorConstraint(icon))
}
