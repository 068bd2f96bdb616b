package app.survey

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the survey snackbar to the bottom of its parent
 */
object SnackbarConstraints : Function1<ConstrainScope, Unit> {
    /**
     * Only the bottom edge is linked; horizontal placement is not constrained here.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }

}
