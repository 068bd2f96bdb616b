/*
 * Tells a daily multi-exercise flow apart from a flow that covers one exercise.
 */
package com.valnetro.android.patient.features.therapy.exercise

enum class ExerciseFlowType { DAILY_FLOW, SINGLE }
