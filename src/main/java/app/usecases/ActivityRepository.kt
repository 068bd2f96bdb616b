/*
 * Wraps the activity service in a cold flow that fetches the current activity item tasks again on
 * each collection.
 */
package app.usecases

import app.patient.repositories.ActivityItemResultsService
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ActivityRepository : KoinComponent {
    /**
     * Resolved from Koin once, on first access.
     */
    val service: ActivityItemResultsService by lazy(SYNCHRONIZED) { get() }

    fun getCurrentActivityItemTasks() = flow { currentActivityItemTasksFlow(this@ActivityRepository) }
}
