package app.exercise2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

/**
 * One row of exercise_execution_state. ExecutionStateDaoImpl reads the fields directly and builds
 * rows with this constructor order: id, dateStarted, active, idx, isSingle.
 */
@Entity(tableName = "exercise_execution_state")
data class ExecutionState2(
        @JvmField @PrimaryKey val exerciseConfigurationId: Long,
        @JvmField @ColumnInfo(name = "date_started") val dateStarted: OffsetDateTime,
        @JvmField val active: Boolean,
        @JvmField val idx: Int,
        @JvmField @ColumnInfo(name = "is_single") val isSingle: Boolean
)
