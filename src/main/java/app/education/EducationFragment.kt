/*
 * Shows the education screen for the active therapy plan and keeps its data in step with that
 * plan. The plan is requested when the fragment is created and again whenever it is shown after
 * being hidden. Observers on the view lifecycle turn each delivered plan into EducationDisplayData
 * on the state holder, leave the screen when there is no active plan, and report network and
 * general errors on the view. Connectivity updates decide whether network errors are reported.
 */
package app.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.dialog.AppTheme
import app.education2.EducationScreen
import app.log.DebugLog
import com.sendbird.android.r0_2
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.cyrinia.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EducationFragment : Fragment() {

    private val stateHolder: EducationStateHolder by viewModel()

    private val navigationViewModel: NavigationViewModel by sharedViewModel()

    private val educationViewModel: TherapyPlanViewModel by viewModel()

    private val analyticsTracker: ConnectivityLiveData by inject()

    val viewModel: TherapyPlanViewModel
        get() = educationViewModel

    /**
     * Starts true, so network errors are reported until the first connectivity update says
     * otherwise.
     */
    private var needsRefresh: Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ResultObserver kind 2: the plan's education split into still to watch and watched,
        // keeping their order, with the total.
        viewModel.therapyPlan.observe(viewLifecycleOwner) { therapyPlan ->
            val (completed, uncompleted) = therapyPlan.education.partition { it.isCompleted }
            // Example: items A (completed), B and C (completed) give active [B], completed [A, C]
            // and a total of 3.
            stateHolder.educationState.value = EducationDisplayData(uncompleted, completed, therapyPlan.education.size)
        }
        // SwitchingCallback kind 3: no active plan, so the screen is left.
        viewModel.stateError.observe(viewLifecycleOwner) {
            DebugLog.error("Education fragment opened without active plan")
            navigationViewModel.popBackStack()
        }
        // ResultCallback kind 5: shown only while a refresh is pending.
        viewModel.networkError.observe(viewLifecycleOwner) { exception ->
            if (needsRefresh) view?.let { r0_2.z(it, exception?.errorMessage) }
        }
        // ActionCallback kind 3.
        viewModel.generalError.observe(viewLifecycleOwner) { exception ->
            view?.let { r0_2.v(it, exception?.errorMessage) }
        }
        // EventDispatcher kind 4: every status other than AVAILABLE clears needsRefresh.
        analyticsTracker.observe(viewLifecycleOwner) { connection ->
            needsRefresh = connection.status == ConnectivityStatus.AVAILABLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_education, container, false)

        // The layout must contain educationComposeView; if it is missing, the !! throws
        // NullPointerException while the view is created.
        val composeView = view.findViewById<ComposeView>(R.id.educationComposeView)!!
        composeView.setContent {
            AppTheme {
                EducationScreen(
                    navigationViewModel = navigationViewModel
                )
            }
        }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request starts before the view exists; LiveData hands its latest value to the
        // observers once onActivityCreated registers them.
        viewModel.performTherapyPlanRequest()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // A request is made only when the fragment becomes visible again. Hiding it does nothing,
        // so each time it is shown, the plan is loaded again.
        if (!hidden) {
            viewModel.performTherapyPlanRequest()
        }
    }
}
