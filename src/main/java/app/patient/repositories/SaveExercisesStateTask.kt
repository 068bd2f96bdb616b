package app.patient.repositories

import app.cache.ExecutionState

internal suspend fun TherapyExerciseRepository.saveExercisesStateTask(states: Array<ExecutionState>) {
    // The spread turns the array into varargs; an empty array passes no states at all.
    cache.insertAll(*states)
}
