package tasks

import android.os.Handler
import android.os.Looper
import com.garlerex.connector.sdk.logger.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the connector's background tasks one after another off the main thread; a task's result
 * goes to its callback on the main thread. A task that throws is logged and its callback skipped.
 * Callers name it run, runAsync, execute and enqueue.
 */
object TaskRunner {
    @JvmStatic
    var executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun run(task: () -> Any?) {
        executor.execute {
            try {
                task()
            } catch (t: Throwable) {
                Logger.exception(TaskRunner::class.java.simpleName, t)
            }
        }
    }

    @JvmStatic
    fun <T> runAsync(task: () -> T, callback: (T) -> Any?) {
        executor.execute {
            val result = try {
                task()
            } catch (t: Throwable) {
                Logger.exception(TaskRunner::class.java.simpleName, t)
                return@execute
            }
            main.post { callback(result) }
        }
    }

    @JvmStatic
    fun <T> run(task: () -> T, callback: (T) -> Any?) = runAsync(task, callback)

    @JvmStatic
    fun execute(task: () -> Any?) = run(task)

    @JvmStatic
    fun <T> enqueue(task: () -> T, callback: (T) -> Any?) = runAsync(task, callback)
}
