package app.exercise2

import app.patient.database.ExerciseActivation
import java.time.OffsetDateTime

/**
 * DAO of the table exercise_execution_state, implemented by ExecutionStateDaoImpl.
 */
interface ExecutionStateDao {
    suspend fun insertAll(vararg states: ExerciseActivation)

    suspend fun activateById(exerciseId: Long)

    /** Marks the first exercise of the session active and started at date. */
    suspend fun startEarliest(date: OffsetDateTime)

    suspend fun deactivateAll()

    suspend fun deleteById(exerciseId: Long)

    /** Answers the number of rows deleted. */
    suspend fun deleteAll(): Int

    suspend fun getAll(): List<ExerciseActivation>
}
