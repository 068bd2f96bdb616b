/*
 * Returns the therapy exercise service's pain levels as a flow, with the service's flow run on
 * Dispatchers.IO.
 */
package app.usecases

import app.exercise4.PainLevel
import app.patient.repositories.TherapyExerciseRepository
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PatientRecordRepository : KoinComponent {
    /**
     * Koin resolves it on first access, and SYNCHRONIZED makes concurrent first accesses share one
     * instance.
     */
    val service: TherapyExerciseRepository by lazy(SYNCHRONIZED) { get() }

    fun getPatientRecords(): Flow<List<PainLevel>> =
        service.getPainLevels().flowOn(Dispatchers.IO)
}
