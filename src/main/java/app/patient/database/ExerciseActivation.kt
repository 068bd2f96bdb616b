package app.patient.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

/**
 * One row of exercise_execution_state: an exercise of the running session, in session order
 * (idx); active marks the one being executed.
 */
@Entity(tableName = "exercise_execution_state")
data class ExerciseActivation(
    @ColumnInfo(name = "exerciseConfigurationId") @PrimaryKey val exerciseConfigurationId: Long,
    @ColumnInfo(name = "date_started") val dateStarted: OffsetDateTime,
    @ColumnInfo(name = "active") val active: Boolean,
    @ColumnInfo(name = "idx") val idx: Int,
    @ColumnInfo(name = "is_single") val isSingle: Boolean
)
