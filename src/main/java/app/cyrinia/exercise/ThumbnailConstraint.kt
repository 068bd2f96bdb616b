/*
 * Stretches an element from the parent's start to the guideline at the top, so it fills the start
 * half of the layout.
 */
package app.cyrinia.exercise

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ThumbnailConstraint(private val guideline: ConstraintLayoutBaseScope.VerticalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        with(constrainBlock) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(guideline)
            // Without this, the element would keep its own width and only be centred between its
            // anchors.
            width = Dimension.fillToConstraints
        }
    }
}
