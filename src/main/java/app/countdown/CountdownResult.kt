/*
 * Holds two flags: whether the countdown finished and whether the exercise was quit.
 */
package app.countdown

data class CountdownResult(
    val countdownFinished: Boolean,
    val quitExercise: Boolean
)
