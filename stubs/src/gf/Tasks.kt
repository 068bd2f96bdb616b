// Stands in for Play services' Tasks API as the build's minified names call it (gf.g_2 Task,
// e_2/d_2/b_2 success/failure/canceled listeners, a_2 continuation, h_2 TaskCompletionSource,
// i_2 the main-thread executor): a task here is finished when it is handed out (the Google Fit
// stand-in answers at once), and listeners run on the executor they are given.
package gf

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** OnSuccessListener. */
fun interface e_2<T> { fun f(result: T) }

/** OnFailureListener. */
fun interface d_2 { fun c(e: Exception) }

/** OnCanceledListener. */
fun interface b_2 { fun b() }

/** Continuation (continueWithTask). */
fun interface a_2<T, R> { fun b(task: g_2<T>): R }

/** Task: holds its result or its failure once complete. */
open class g_2<T> {
    private val lock = Any()
    private var done = false
    private var value: T? = null
    private var failure: Exception? = null
    private val waiting = mutableListOf<() -> Unit>()

    fun isComplete(): Boolean = synchronized(lock) { done }
    fun isSuccessful(): Boolean = synchronized(lock) { done && failure == null }
    fun getException(): Exception? = synchronized(lock) { failure }

    fun complete(result: T?, error: Exception?) {
        val run = synchronized(lock) {
            if (done) return
            done = true; value = result; failure = error
            waiting.toList().also { waiting.clear() }
        }
        run.forEach { it() }
    }

    private fun whenDone(executor: Executor, block: () -> Unit) {
        val now = synchronized(lock) { if (!done) waiting += { executor.execute(block) }; done }
        if (now) executor.execute(block)
    }

    /** getResult(Class): the result, or the failure thrown when it is of [type]. */
    fun <X : Throwable> l(type: Class<X>): T {
        val error = getException()
        if (error != null) {
            if (type.isInstance(error)) throw type.cast(error)!!
            throw IllegalStateException(error)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** addOnSuccessListener(executor, listener). */
    fun f(executor: Executor, listener: e_2<in T>): g_2<T> = apply {
        whenDone(executor) { if (isSuccessful()) @Suppress("UNCHECKED_CAST") listener.f(value as T) }
    }

    /** addOnFailureListener(executor, listener). */
    fun d(executor: Executor, listener: d_2): g_2<T> = apply {
        whenDone(executor) { getException()?.let(listener::c) }
    }

    /** addOnCanceledListener(executor, listener): a task here is never canceled. */
    fun a(executor: Executor, listener: b_2): g_2<T> = this

    /** addOnSuccessListener on the main thread. */
    fun e(listener: e_2<in T>): g_2<T> = f(i_2.a, listener)

    /** addOnFailureListener on the main thread. */
    fun c(listener: d_2): g_2<T> = d(i_2.a, listener)

    /** continueWithTask on the main thread. */
    fun <R> h(continuation: a_2<T, g_2<R>>): g_2<R> {
        val next = h_2<R>()
        whenDone(i_2.a) {
            try {
                val inner = continuation.b(this)
                inner.f(i_2.a) { next.a.complete(it, null) }
                inner.d(i_2.a) { next.a.complete(null, it) }
            } catch (e: Exception) {
                next.a.complete(null, e)
            }
        }
        return next.a
    }

    companion object {
        @JvmStatic
        fun <T> done(result: T?, error: Exception? = null): g_2<T> = g_2<T>().apply { complete(result, error) }
    }
}

/** The task a TaskCompletionSource hands out. */
class a0_2<T> : g_2<T>()

/** TaskCompletionSource. */
class h_2<T> {
    @JvmField
    val a: a0_2<T> = a0_2()
}

/** TaskExecutors. */
object i_2 {
    /** MAIN_THREAD. */
    @JvmField
    val a: Executor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) command.run() else handler.post(command)
        }
    }
}
