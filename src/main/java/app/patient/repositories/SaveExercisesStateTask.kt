/*
 * Writes all given execution states to the repository cache in one insertAll call.
 */
package app.patient.repositories

import app.exercise2.ExecutionState2

internal suspend fun TherapyExerciseRepository.saveExercisesStateTask(states: Array<ExecutionState2>) {
    cache.insertAll(*states)
}
