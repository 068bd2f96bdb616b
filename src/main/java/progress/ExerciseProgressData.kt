package progress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the linear progress shows: the number of sets and the length of one set in seconds.
 */
@Parcelize
data class ExerciseProgressData(val sets: Int, val duration: Float) : Parcelable
