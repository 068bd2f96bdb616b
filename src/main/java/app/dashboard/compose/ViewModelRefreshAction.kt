package app.dashboard.compose

import app.dashboard.today.TherapyPlanViewModel
import app.dialog.SkipDialogCallback

/**
 * Refreshes the therapy plan and shows the dialog.
 */
class ViewModelRefreshAction(
    val viewModel: TherapyPlanViewModel,
    val stateHolder: SkipDialogCallback
) : () -> Unit {
    /**
     * refresh runs first, and visible is set to true only after refresh returns.
     */
    override fun invoke() {
        viewModel.refresh()
        stateHolder.visible = true
    }
}
