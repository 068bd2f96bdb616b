/*
 * Resets the exercise execution cache so that only the given exercise is active, clearing
 * everything before activating it.
 */
package app.patient.repositories

import app.exercise2.ExecutionStateDao
import kotlinx.coroutines.coroutineScope

class TherapyExerciseRepository(private val cache: ExecutionStateDao)  {
    suspend fun activateExerciseState(exercise: Long) {
        coroutineScope {
            cache.deleteAll()
            cache.activate(exercise)
        }
    }
}
