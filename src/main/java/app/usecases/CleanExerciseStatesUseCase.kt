/*
 * Exposes the clearing of the exercise repository's cache as a cold flow; nothing is deleted until
 * it is collected, and the call then runs on the IO dispatcher.
 */
package app.usecases

import app.patient.repositories.TherapyExerciseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CleanExerciseStatesUseCase : KoinComponent {
    private val exerciseService: TherapyExerciseRepository by lazy { get() }
    fun cleanStates(): Flow<Int> =
        flow {
            // Emits the Int returned by deleteAll as the flow's single value.
            emit(exerciseService.cache.deleteAll())
        }.flowOn(Dispatchers.IO)
}
