/*
 * Hosts the messaging screen. Each view creation loads earlier messages, maps the stored chat
 * token flags to a messaging state, requests the therapy plan and mounts a Compose nav host in the
 * inflated layout. The messaging view model is shared through Koin, while the therapy plan view
 * model is scoped to this fragment. The two screen lambdas toggle the bars flag together with the
 * window's no-limits flag, and pause and resume gate paging through canLoadMore.
 */
package app.messaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.compose.rememberNavController
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingState
import com.valnetro.android.patient.cyrinia.R
import app.dashboard.today.TherapyPlanViewModel
import app.theme.AppTheme
import com.sendbird.android.r0_2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessagingFragment : Fragment() {

    /**
     * Activity-scoped through Koin, so other fragments of the same activity get this instance.
     */
    val viewModel: MessagingViewModel by sharedViewModel()

    val messagingViewModel: TherapyPlanViewModel by viewModel()

    /**
     * If the fragment has no activity, only the bars flag changes.
     */
    val setScreenOn: () -> Unit = {
        viewModel.showBars.value = false
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
    /**
     * Called from OnVideoDismissed to undo setScreenOn.
     */
    val clearScreenOn: () -> Unit = {
        viewModel.showBars.value = true
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to the fragment lifecycle, not the view's, so the observer is registered once per
        // instance.
        // UiEventCallback kind 3: true shows the generic error snackbar.
        viewModel.uiEvents.observe(this, Observer { if (it) view?.let { v -> r0_2.v(v, null) } })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewModel.loadPreviousMessages(true)
        val on = viewModel.messagingConnectUseCase.sessionStore.getMessagingTokens()

        val enabled = on.chatEnabled

        // Map the chat token flags to the messaging state
        val state = when {
            // The four branches cover every combination, so else is unreachable; for example,
            // enabled with readonly gives ENABLED_READONLY.
            enabled && !on.chatReadonly -> MessagingState.ENABLED
            !enabled && on.chatReadonly -> MessagingState.DISABLED_READONLY
            enabled && on.chatReadonly -> MessagingState.ENABLED_READONLY
            !enabled && !on.chatReadonly -> MessagingState.DISABLED
            else -> MessagingState.DISABLED
        }

        viewModel.messagingState.value = state
        messagingViewModel.performTherapyPlanRequest()

        val view = inflater.inflate(R.layout.fragment_messaging, container, false)
        // The !! throws if the layout has no messagingComposeView.
        view.findViewById<ComposeView>(R.id.messagingComposeView)!!.setContent {
            val navController = rememberNavController()
            AppTheme {
                MessagingScreenContent(navController, this@MessagingFragment, view)
            }
        }
        return view
    }

    override fun onPause() {
        super.onPause()
        // Blocks further loading while paused; onResume turns it back on.
        viewModel.canLoadMore.value = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.canLoadMore.value = true
    }
}
