/*
 * Pins the arrow icon to the bottom-end corner of the card.
 */
package app.dashboard.card

import androidx.constraintlayout.compose.ConstrainScope

internal val ArrowIconConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
}
