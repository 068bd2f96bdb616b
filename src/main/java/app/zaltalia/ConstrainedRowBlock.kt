/*
 * Constrain block for Compose ConstraintLayout that places a composable between startRef's end and
 * endRef's start, with its top on the parent's top and its width wrapping its content.
 */
package app.zaltalia

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainedRowBlock(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
    private val isEndAligned: Boolean,
    private val altEndRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            anchor = startRef.end
        )
        constrainScope.top.linkTo(
            anchor = constrainScope.parent.top
        )
        constrainScope.end.linkTo(
            anchor = endRef.start
        )
        // When isEndAligned is true the bottom stops at altEndRef's top; otherwise it reaches the
        // parent's bottom.
        constrainScope.bottom.linkTo(
            anchor = if (isEndAligned) altEndRef.top else constrainScope.parent.bottom
        )
        constrainScope.width = Dimension.wrapContent
    }
}
