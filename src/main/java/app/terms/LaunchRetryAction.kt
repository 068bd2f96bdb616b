/*
 * Each call starts a new AcceptTermsCoroutine run in the view model's scope and returns without
 * waiting for it to finish.
 */
package app.terms

import kotlinx.coroutines.launch
import terms.AcceptTermsCoroutine
import terms.TermsViewModel

internal class LaunchRetryAction(
        private val viewModel: TermsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.scope.launch { AcceptTermsCoroutine(viewModel).run() }
    }
}
