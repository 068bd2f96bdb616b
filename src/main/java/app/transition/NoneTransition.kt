package app.transition

import j5.ErrorResult
import j5.ImageResult
import j5.SuccessResult

/** A [Transition] that immediately finishes and does not animate between the two states. */
internal object NoneTransition : Transition {

    /**
     * Sets the result's drawable directly and returns without suspending.
     */
    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        when (result) {
            is SuccessResult -> target.e(result.drawable)
            is ErrorResult -> target.h(result.drawable)
        }
    }

    /**
     * Fixed text, since this object has no state.
     */
    override fun toString() = "coil.transition.NoneTransition"
}
