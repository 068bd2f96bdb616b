/*
 * When invoked with a ConstrainScope, pins the child vertically between the two given anchors and
 * its end to the parent's end.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class CenterLinkConstraints(
    val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(topAnchor)
            bottom.linkTo(bottomAnchor)
            end.linkTo(parent.end)
            // Wraps content but may shrink to fit.
            width = Dimension.preferredWrapContent
        }
    }
}
