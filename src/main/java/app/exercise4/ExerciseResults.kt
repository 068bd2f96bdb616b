/*
 * Records the outcome of one exercise session. finishedAt, abortedAt and videoUuid are nullable,
 * while startedAt is always set.
 */
package app.exercise4

import java.time.LocalDateTime

data class ExerciseResults(
    val exerciseConfigId: Long,
    val sessionNumber: Long,
    val setsCount: Int,
    val withVideo: Boolean,
    val intensityLevel: Int,
    val startedAt: LocalDateTime,
    val finishedAt: LocalDateTime?,
    val abortedAt: LocalDateTime?,
    val videoUuid: String?
)
