/*
 * Calls startEarliest on the repository cache, passing the current time.
 */
package app.therapy.exercise

import java.time.OffsetDateTime

suspend fun ActivateNextExerciseSuspend(exerciseFlowUseCase: ExerciseFlowUseCase) {
    exerciseFlowUseCase.service.cache.startEarliest(OffsetDateTime.now())
}
