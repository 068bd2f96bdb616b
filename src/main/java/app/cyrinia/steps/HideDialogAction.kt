/*
 * Hide callback that passes true to the view model's dialogHidden.k.
 */
package app.cyrinia.steps

import app.viewmodel.StepsViewModel

class HideDialogAction(
    private val viewModel: StepsViewModel
) : () -> Unit {

    override fun invoke() {
        with(viewModel) {
            dialogHidden.k(true)
        }
    }
}
