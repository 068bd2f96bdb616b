package app.patient.repositories

import app.patient.database.ExerciseActivation

internal suspend fun TherapyExerciseRepository.saveExercisesStateTask(states: Array<ExerciseActivation>) {
    // The spread turns the array into varargs; an empty array passes no states at all.
    cache.insertAll(*states)
}
