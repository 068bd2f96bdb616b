/*
 * Carries the current set, the set and repetition boundary flags, the countdown text and the loop
 * timing in milliseconds for display.
 */
package exercise.execution

data class ExerciseExecutionDisplayData(
    val currentSet: Int,
    val isFirstSetOrSetStartAfterPause: Boolean,
    val isTheEndOfSet: Boolean,
    val isTheEndOfRepetition: Boolean,
    val userCountdownText: String,
    val currentLoopProgressInMs: Long,
    val timeRemainingInLoopMs: Long,
)
