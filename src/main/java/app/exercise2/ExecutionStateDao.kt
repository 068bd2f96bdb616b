/*
 * Suspending Room queries over the execution-state table. They insert or replace rows by
 * exerciseConfigurationId, set or clear the active flag, start the row with the lowest idx, and
 * delete or list rows.
 */
package app.exercise2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.time.OffsetDateTime

/**
 * Implemented by ExecutionStateDaoImpl; ValneTroDatabase hands it out.
 */
@Dao
interface ExecutionStateDao {
    /**
     * REPLACE means inserting a row whose exerciseConfigurationId already exists overwrites that
     * row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg states: ExecutionState2)

    @Query("UPDATE exercise_execution_state SET active = 1 WHERE exerciseConfigurationId = :exerciseId")
    suspend fun activateById(exerciseId: Long)

    /**
     * Every row sharing the smallest idx is started. On an empty table the subquery gives NULL, so
     * nothing is updated.
     */
    @Query("UPDATE exercise_execution_state SET date_started = :date, active = 1 WHERE idx = (SELECT MIN(idx) FROM exercise_execution_state)")
    suspend fun startEarliest(date: OffsetDateTime)

    @Query("UPDATE exercise_execution_state SET active = 0")
    suspend fun deactivateAll()

    @Query("DELETE FROM exercise_execution_state WHERE exerciseConfigurationId = :exerciseId")
    suspend fun deleteById(exerciseId: Long)

    /**
     * Returns the number of rows deleted, which is 0 for an empty table.
     */
    @Query("DELETE FROM exercise_execution_state")
    suspend fun deleteAll(): Int

    @Query("SELECT * FROM exercise_execution_state")
    suspend fun getAll(): List<ExecutionState2>
}
