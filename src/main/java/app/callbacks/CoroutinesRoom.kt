/*
 * Runs a Callable against a RoomDatabase from suspend code, and also acts as a stub ConfigSource
 * and FileSource. Both helpers run the callable directly when the database already reports an open
 * transaction. Otherwise the inTransaction flag picks Room's transaction dispatcher or query
 * dispatcher. execute switches to that dispatcher with withContext. executeTransaction instead
 * launches a GlobalScope job on it and hands the result back through a cancellable continuation,
 * whose cancellation handler stops both the signal and the job.
 */
package app.callbacks

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import app.cache.CachedValue
import app.config.Config
import app.files.FileSource
import app.sources.ConfigSource
import java.io.File
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object CoroutinesRoom : ConfigSource, FileSource {
    var cachedValue: CachedValue? = null

    /**
     * Stub that returns a newly built default Config on every call.
     */
    override fun loadConfig(): Config = Config()

    /**
     * This lookup and the two below return null for every input.
     */
    override fun fileFor(keys: Set<*>): File? = null

    override fun defaultFile(): File? = null

    override fun fileAt(index: Int): File? = null

    @Suppress("RedundantSuspendModifier")
    suspend fun <R> execute(
        db: RoomDatabase,
        inTransaction: Boolean,
        callable: Callable<R>
    ): R {
        // When a transaction is already open, the callable runs on the caller's thread with no
        // dispatcher switch.
        return if (db.inTransaction() && db.isOpen) {
            callable.call()
        } else {
            // The element carries no dispatcher, so the lookup does not change the choice below.
            coroutineContext[TransactionContextElement]
            val transactionDispatcher = if (inTransaction) {
                db.transactionDispatcher()
            } else {
                db.queryDispatcher()
            }

            // Suspends the caller until the callable returns on the chosen dispatcher, and any
            // exception it throws reaches the caller.
            withContext(transactionDispatcher) {
                callable.call()
            }
        }
    }

    @Suppress("RedundantSuspendModifier")
    suspend fun <R> executeTransaction(
        db: RoomDatabase,
        inTransaction: Boolean,
        cancellationSignal: CancellationSignal,
        callable: Callable<R>
    ): R {
        return if (db.inTransaction() && db.isOpen) {
            callable.call()
        } else {
            // The element carries no dispatcher, so the lookup does not change the choice below.
            coroutineContext[TransactionContextElement]
            val transactionDispatcher =
                if (inTransaction) {
                    db.transactionDispatcher()
                } else {
                    db.queryDispatcher()
                }

            // Routes the launched job's outcome back to the caller: a return value resumes
            // normally, and any Throwable resumes with that exception.
            suspendCancellableCoroutine<R> { continuation: CancellableContinuation<R> ->
                // launch a new coroutine with the chosen dispatcher
                val cancellationJob = GlobalScope.launch(transactionDispatcher) {
                    try {
                        continuation.resume(callable.call())
                    } catch (throwable: Throwable) {
                        continuation.resumeWithException(throwable)
                    }
                }

                // Cancel the signal and the job if the continuation is cancelled.
                continuation.invokeOnCancellation(
                    CancelJobOnCancellation(cancellationSignal, cancellationJob)
                )
            }
        }
    }
}
