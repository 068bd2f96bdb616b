/*
 * Places an element below the duration element, spanning from the guideline to the parent's end.
 */
package app.cyrinia.exercise

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class TitleConstraint(private val durationRef: ConstrainedLayoutReference,
                               private val guideline: ConstraintLayoutBaseScope.VerticalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        with(constrainBlock) {
            // Title placement depends on durationRef, which the constraint set pins to the top at
            // the guideline.
            top.linkTo(durationRef.bottom)
            start.linkTo(guideline)
            end.linkTo(parent.end)
            // The width equals the space between the guideline and the end, so the title never
            // extends past that half.
            width = Dimension.fillToConstraints
        }
    }
}
