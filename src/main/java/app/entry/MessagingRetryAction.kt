/*
 * Runs the view model's terms and password check in its scope when invoked.
 */
package app.entry

import kotlinx.coroutines.launch

class MessagingRetryAction(private val viewModel: EntryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.scope.launch {
            viewModel.checkTermsAndPassword()
        }
    }
}
