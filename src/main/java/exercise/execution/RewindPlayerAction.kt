/*
 * Seeks the player back to the start of its current window.
 */
package exercise.execution

internal class RewindPlayerAction(private val viewModel: ExerciseExecutionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.playerHelper.player.run { seekTo(currentWindowIndex, 0) }
    }
}
