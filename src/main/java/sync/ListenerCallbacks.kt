package sync

import app.sync.PeriodicWorkBase
import com.garlerex.connector.sdk.logger.Logger

/** After the epoch listeners were registered again: noted in the log under the schedule's tag. */
class ListenerSuccessCallback(private val scheduler: PeriodicWorkBase) : () -> Unit {
    override fun invoke() = Logger.verbose(scheduler.tag, "Listeners registered.")
}

/** A listener that could not be registered: logged under the schedule's tag. */
class ListenerFailureCallback(private val scheduler: PeriodicWorkBase) : (Exception) -> Unit {
    override fun invoke(e: Exception) = Logger.error(scheduler.tag, "Listener registration failed.", e)
}
