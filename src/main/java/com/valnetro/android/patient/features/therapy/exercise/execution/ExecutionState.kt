package com.valnetro.android.patient.features.therapy.exercise.execution

/**
 * States in which the exercise execution can be.
 */
enum class ExecutionState {
    /**
     * Initial state of the exercise execution.
     */
    NOT_STARTED,
    /**
     * State of exercise execution when player is playing.
     */
    RUNNING,
    /**
     * State of exercise execution when player is paused.
     */
    PAUSED,
    /**
     * State of exercise execution when the exercise is half finished.
     */
    FINISHED_HALF,
    /**
     * State of exercise execution when exercise video is fully finished.
     */
    FINISHED_FULLY
}
