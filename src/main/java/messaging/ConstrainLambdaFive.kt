/*
 * Constraint block that puts an element below sourceState, with its end edge on startRef and its
 * start edge on endRef.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainLambdaFive(
    val startRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val endRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val sourceState: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(container: ConstrainScope) {
        container.end.linkTo(startRef)
        container.start.linkTo(endRef)
        container.top.linkTo(sourceState.bottom)
        // The width follows the content but is still capped by the span between the two anchors.
        container.width = Dimension.preferredWrapContent
    }
}
