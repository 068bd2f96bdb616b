/*
 * Constraint block that pins a composable's bottom edge to its parent's bottom.
 */
package app.zaltalia

import androidx.constraintlayout.compose.ConstrainScope

internal val ConstraintsBlock: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
}
