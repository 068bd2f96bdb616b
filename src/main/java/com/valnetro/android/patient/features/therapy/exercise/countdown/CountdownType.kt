/*
 * Selects the countdown variant: exercise start or rest pause.
 */
package com.valnetro.android.patient.features.therapy.exercise.countdown

enum class CountdownType {
	START,
	REST
}
