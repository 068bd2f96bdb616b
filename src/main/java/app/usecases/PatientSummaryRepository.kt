/*
 * Fetches a therapy task's results through taskResultsWithVideoFetch and maps them to video URLs.
 */
package app.usecases

import app.patient.repositories.TherapyExerciseRepository
import app.patient.repositories.taskResultsWithVideoFetch
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PatientSummaryRepository : KoinComponent {
    val service: TherapyExerciseRepository by lazy(SYNCHRONIZED) { get() }

    /** The video URL of a therapy task's first result ("" when it has none). */
    fun getTherapyTaskResults(id: Long): Flow<String> =
        flow { taskResultsWithVideoFetch(service, id) }.jalraTroFlow().flowOn(Dispatchers.IO)
}
