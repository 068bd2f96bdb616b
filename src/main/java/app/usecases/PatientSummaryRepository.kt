package app.usecases

import app.patient.repositories.TherapyExerciseRepository
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PatientSummaryRepository : KoinComponent {
    /**
     * Resolved from Koin on first access, once only, even when several threads read it together.
     */
    val service: TherapyExerciseRepository by lazy(SYNCHRONIZED) { get() }
}
