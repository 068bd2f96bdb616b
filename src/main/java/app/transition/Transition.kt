package app.transition

import coil.request.ImageResult
import coil.transition.TransitionTarget

/**
 * Callers suspend in transition until the change on the target is finished.
 */
public interface Transition {

    /**
     * Applies this transition to [target].
     *
     * @param target The [TransitionTarget] being transitioned.
     * @param result The result that is being transitioned.
     */
    public suspend fun transition(target: TransitionTarget, result: ImageResult)
}
