package com.valnetro.android.patient.features.therapy.exercise.feedback

/**
 * User rating of an exercise; [rating] is its numeric value, independent of the enum order.
 */
enum class ExerciseUserRating(val rating: Int) {

    /**
     * Values skip 0, so the ordinal cannot stand in for rating.
     */
    Bad(-1),

    Ok(1),

    Good(2);

    companion object
}
