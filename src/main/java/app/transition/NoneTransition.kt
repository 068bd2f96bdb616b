package app.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.TransitionTarget

/** A [Transition] that immediately finishes and does not animate between the two states. */
internal object NoneTransition : Transition {

    /**
     * Sets the result's drawable directly and returns without suspending.
     */
    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    /**
     * Fixed text, since this object has no state.
     */
    override fun toString() = "coil.transition.NoneTransition"
}
