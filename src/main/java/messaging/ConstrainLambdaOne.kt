/*
 * Constraint block that puts an element directly below sourceState and spans it from startRef to
 * endRef.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainLambdaOne(
    val startRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val endRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val sourceState: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(container: ConstrainScope) {
        container.start.linkTo(startRef)
        container.end.linkTo(endRef)
        container.top.linkTo(sourceState.bottom)
        // The width comes from the two anchors rather than the content, so the element is exactly
        // as wide as that span whatever it holds.
        container.width = Dimension.fillToConstraints
    }
}
