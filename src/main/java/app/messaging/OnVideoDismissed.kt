/*
 * Runs when the feedback screen is dismissed: it clears the retrying flag, restores the bars and
 * window flags, and pops back.
 */
package app.messaging

import androidx.navigation.NavHostController

class OnVideoDismissed(
    private val fragment: MessagingFragment,
    private val owner: NavHostController
) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.isRetrying.value = false
        fragment.clearScreenOn()
        owner.popBackStack()
    }
}
