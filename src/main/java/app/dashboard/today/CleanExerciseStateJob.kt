/*
 * Collects the reminder repository's cleanStates flow, calling onComplete for each emitted value.
 */
package app.dashboard.today

internal suspend inline fun cleanExerciseStateJob(
    viewModel: TodayViewModel, crossinline onComplete: () -> Unit
) {
    viewModel.reminderRepository.value.cleanStates().collect { onComplete() }
}
