/*
 * Orders exercise execution states by ascending index; equal indices compare as zero, so a stable
 * sort keeps their existing order.
 */
package app.entry

import app.exercise3.ExerciseExecutionState
import java.util.Comparator

class ProfileOrderComparator : Comparator<ExerciseExecutionState> {
    override fun compare(o1: ExerciseExecutionState, o2: ExerciseExecutionState): Int {
        return compareValues(o1.index, o2.index)
    }
}
