/*
 * Places an element directly beneath the given thumbnail reference, aligned to the thumbnail's
 * start and end edges.
 */
package app.cyrinia.exercise

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DotsConstraint(private val thumbnailRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        with(constrainBlock) {
            top.linkTo(thumbnailRef.bottom)
            start.linkTo(thumbnailRef.start)
            end.linkTo(thumbnailRef.end)
            // Filling to constraints makes this width equal the thumbnail's width.
            width = Dimension.fillToConstraints
        }
    }
}
