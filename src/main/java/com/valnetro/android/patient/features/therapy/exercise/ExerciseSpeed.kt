/*
 * Three speed choices, each carrying a float factor from 0.5 to 1.5.
 */
package com.valnetro.android.patient.features.therapy.exercise

enum class ExerciseSpeed(val speed: Float) {
    Slow(0.5f),
    Normal(1.0f),
    Fast(1.5f)
}
