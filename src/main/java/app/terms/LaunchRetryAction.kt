package app.terms

import kotlinx.coroutines.launch

/**
 * Runs acceptTerms in the view model's scope rather than the composition's.
 */
internal class LaunchRetryAction(
        private val viewModel: TermsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.scope.launch { viewModel.acceptTerms() }
    }
}
