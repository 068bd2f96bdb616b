/*
 * Supplies an invokeOnCancellation handler that, when called, cancels the given CancellationSignal
 * and then the coroutine Job.
 */
package app.callbacks

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class CancelJobOnCancellation(
    private val signal: CancellationSignal,
    private val job: Job
) : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        signal.cancel()
        job.cancel()
    }
}
