/*
 * Holds one exercise's timing settings and converts them to milliseconds, with repetition timing
 * scaled by playSpeed.
 */
package exercise.execution

import com.valnetro.android.patient.io.network.appmodels.ExerciseType

data class ExecutionData(
    val title: String,
    val repetitionsCount: Int,
    val repetitionDuration: Int,
    val setsCount: Int,
    val setsPause: Int,
    val duration: Int,
    val exerciseType: ExerciseType,
    val playSpeed: Float,
) {
    fun calculateRepetitionDurationMs(): Long {
        // repetitionDuration is in seconds, and a higher playSpeed shortens it: 4 s at speed 2.0
        // gives 4000 / 2.0 = 2000 ms.
        return (repetitionDuration * 1000 / playSpeed).toLong()
    }

    fun calculateTotalDurationMs(): Long {
        return if (isRepetitionsAndSets()) {
            // Uses repetitionsCount only, not setsCount or setsPause; 10 repetitions of 2000 ms
            // give 20000 ms. The timed branch ignores playSpeed.
            repetitionsCount * calculateRepetitionDurationMs()
        } else {
            (duration * 1000).toLong()
        }
    }

    fun isRepetitionsAndSets(): Boolean {
        return exerciseType == ExerciseType.REPETITIONS_AND_SETS
    }
}
