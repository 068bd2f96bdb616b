/*
 * Anchors an element to the parent's top and starts it at the given vertical guideline; with no
 * end link, it keeps its content width.
 */
package app.cyrinia.exercise

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class DurationConstraint(private val guideline: ConstraintLayoutBaseScope.VerticalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        with(constrainBlock) {
            top.linkTo(parent.top)
            start.linkTo(guideline)
        }
    }
}
