/*
 * Reads every cached exercise record from the therapy exercise repository and turns each into an
 * ExerciseExecutionState that holds the minutes since it started. The flow is cold and runs on the
 * IO dispatcher. Each collection rereads the cache and measures elapsed time against the current
 * clock.
 */
package app.usecases

import app.exercise3.ExerciseExecutionState
import app.patient.repositories.TherapyExerciseRepository
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ExerciseStatesRepository : KoinComponent {

    val lazyRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<TherapyExerciseRepository>() }

    fun getAllExerciseStates(): Flow<List<ExerciseExecutionState>> = flow {
        val results = lazyRepository.cache.getAll()

        // Both branches emit exactly once, so collectors get a value even when the cache is empty.
        if (results.isEmpty()) {
            emit(emptyList<ExerciseExecutionState>())
        } else {
            val processedResults = results.map {
                val startTime = it.dateStarted.toLocalDateTime()
                // now() is read per record. With a start at 10:00 and now at 11:30:40, until
                // returns 90 because only whole minutes count.
                val endDateTime = LocalDateTime.now()
                // Minutes passed since the exercise was started
                val elapsedTime = startTime.until(endDateTime, ChronoUnit.MINUTES)
                ExerciseExecutionState(
                    it.exerciseConfigurationId,
                    elapsedTime,
                    it.active,
                    it.idx,
                    it.isSingle
                )
            }

            emit(processedResults)
        }
    }.flowOn(Dispatchers.IO)

}
