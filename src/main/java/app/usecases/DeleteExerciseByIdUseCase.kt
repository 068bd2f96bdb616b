/*
 * Deletes one cached exercise by id, calling the repository's cache directly from a suspend
 * function.
 */
package app.usecases

import app.patient.repositories.TherapyExerciseRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DeleteExerciseByIdUseCase : KoinComponent {
    private val exerciseService: TherapyExerciseRepository by lazy { get() }
    /**
     * The repository is resolved from Koin only on the first call.
     */
    suspend fun deleteExerciseById(exerciseId: Long) = exerciseService.cache.deleteById(exerciseId)
}
