/*
 * Holds the mutable progress of one exercise run (offsets and the repetition and set counters)
 * next to its ExecutionData. executionData must be assigned before any method that reads it is
 * called.
 */
package exercise.execution

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.patient.repositories.TherapyExerciseRepository

/**
 * Class modeling the use cases of exercise execution
 */
class ExerciseExecutionUseCase : KoinComponent {

    val service: TherapyExerciseRepository by inject()

    var startOffsetMs: Long = 0

    var pauseOffsetMs: Long = 0

    var currentRepetition: Int = 0

    var currentSet: Int = 0

    lateinit var executionData: ExecutionData

    fun calculateRemainingTimeMs(): Long {
        val totalDurationMs = executionData.calculateTotalDurationMs()
        // Subtracts the elapsed start offset from the total; a 20000 ms total with a 5000 ms
        // offset leaves 15000 ms.
        return totalDurationMs - startOffsetMs
    }

    fun hasSetsPause() = executionData.setsPause > 0

    fun advanceProgress() {
        if (executionData.isRepetitionsAndSets()) {
            currentRepetition = 0
        }
        // Counts up until setsCount is reached, then marks completion with -1; with setsCount 3, a
        // call at set 3 sets -1.
        if (currentSet < executionData.setsCount) {
            currentSet++
        }else {
            currentSet = -1
        }
    }

    fun deactivateExerciseState(){
        // Fire-and-forget launch that is not tied to any caller's lifecycle, so this returns
        // before the cache is deactivated.
        GlobalScope.launch {
            service.cache.deactivateAll()
        }
    }
}
