/*
 * Exposes two Koin-injected dependencies, a TherapyExerciseRepository and a CoroutineDispatcher,
 * each resolved lazily on first access.
 */
package app.dashboard.today

import app.patient.repositories.TherapyExerciseRepository
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TherapyRepository() : KoinComponent {

    val therapyService: TherapyExerciseRepository by inject()

    val stepsService: CoroutineDispatcher by inject()

}
