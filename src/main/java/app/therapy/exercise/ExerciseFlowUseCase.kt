/*
 * Exposes the exercise repository, injected lazily through Koin, and runs
 * ActivateNextExerciseSuspend on GlobalScope, returning before it completes.
 */
package app.therapy.exercise

import app.patient.repositories.TherapyExerciseRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExerciseFlowUseCase : KoinComponent {
    val service: TherapyExerciseRepository by inject()

    fun activateNextExercise() {
        GlobalScope.launch { ActivateNextExerciseSuspend(this@ExerciseFlowUseCase) }
    }
}
