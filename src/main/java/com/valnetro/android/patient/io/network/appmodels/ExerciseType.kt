/*
 * Parcelable exercise kinds: counted repetitions and sets, or timed exercises.
 */
package com.valnetro.android.patient.io.network.appmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ExerciseType : Parcelable {
    REPETITIONS_AND_SETS,
    TIME_BASED
}
