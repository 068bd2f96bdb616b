/*
 * Puts an ImageResult's drawable on a TransitionTarget, either straight away or through a
 * CrossfadeDrawable that fades from the target's current drawable. The fade is skipped for
 * successes served from the memory cache and for views that are not visible. Otherwise transition
 * gives the crossfade to the target and suspends until a callback registered on it resumes the
 * coroutine. If that wait throws or is cancelled, the crossfade is stopped and the error rethrown.
 */
package app.transition

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import coil.decode.DataSource
import coil.size.Scale
import d5.CrossfadeDrawable
import i4.AnimationCallback
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.TransitionTarget
import o5.scale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A [Transition] that fades between two [Drawable]s. */
class CrossfadeTransition constructor() : Transition {

    /**
     * Fixed at 100 ms, and the only value that equals and hashCode compare.
     */
    public val durationMillis: Int = 100
    public val b: Boolean = false

    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        if (result is SuccessResult && result.metadata.dataSource == DataSource.MEMORY_CACHE) {
            target.onSuccess(result.drawable)
            return
        } else if (target.view.visibility != View.VISIBLE) {
            when (result) {
                is SuccessResult -> target.onSuccess(result.drawable)
                is ErrorResult -> target.onError(result.drawable)
            }
            return
        }

        // Declared outside the suspended block so the catch can stop the drawable.
        var transitionDrawable: CrossfadeDrawable? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                val start: Drawable? = target.drawable
                val end: Drawable? = result.drawable

                // Scale comes from the ImageView, or FILL for other views.
                val drawable: CrossfadeDrawable = CrossfadeDrawable(
                    start,
                    end,
                    (target.view as? ImageView)?.scale ?: Scale.FILL,
                    durationMillis,
                    result !is SuccessResult || !result.metadata.d,
                    b
                )
                transitionDrawable = drawable

                val callback: AnimationCallback =
                    object : AnimationCallback() {
                        // Unregisters itself before resuming, so transition returns once this
                        // callback runs.
                        override fun a(animated: Drawable?) {
                            drawable.e.remove(this)
                            continuation.resume(Unit)
                        }
                    }
                drawable.e += callback

                when (result) {
                    is SuccessResult -> target.onSuccess(drawable)
                    is ErrorResult -> target.onError(drawable)
                }
            }
        } catch (throwable: Throwable) {
            // Only a failed or cancelled transition stops the running crossfade.
            transitionDrawable?.stop()
            throw throwable
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CrossfadeTransition &&
            durationMillis == other.durationMillis
    }

    override fun hashCode(): Int {
        return durationMillis
    }

    override fun toString(): String {
        return "CrossfadeTransition(durationMillis=$durationMillis)"
    }
}
