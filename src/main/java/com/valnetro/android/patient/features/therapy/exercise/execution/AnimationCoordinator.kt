package com.valnetro.android.patient.features.therapy.exercise.execution

/**
 * Used to communicate whether the animation should pause or resume.
 */
enum class AnimationCoordinator {
    /**
     * Emitted through animationCoordinatorLiveData; the fragment pauses or resumes its spinner
     * accordingly.
     */
    PAUSE, RESUME
}
