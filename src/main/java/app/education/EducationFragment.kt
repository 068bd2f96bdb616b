package app.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.callbacks.ResultCallback
import app.callbacks.ResultObserver
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.dialog.AppTheme
import app.dispatch.ActionCallback
import app.dispatch.EventDispatcher
import app.dispatch.SwitchingCallback
import app.education2.EducationScreen
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.cyrinia.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EducationFragment : Fragment() {

    private val stateHolder: EducationStateHolder by viewModel()

    /**
     * Scoped to the activity, so EducationScreen shares navigation state with other fragments.
     */
    private val navigationViewModel: NavigationViewModel by sharedViewModel()

    private val educationViewModel: TherapyPlanViewModel by viewModel()

    private val analyticsTracker: ConnectivityLiveData by inject()

    val viewModel: TherapyPlanViewModel
        get() = educationViewModel

    private var needsRefresh: Boolean = true

    /**
     * Runs after onCreateView, so viewLifecycleOwner exists; observers tied to it are removed when
     * the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.therapyPlan.observe(viewLifecycleOwner, ResultObserver(this, 2))
        viewModel.stateError.observe(viewLifecycleOwner, SwitchingCallback(this, 3))
        viewModel.networkError.observe(viewLifecycleOwner, ResultCallback(this, 5))
        viewModel.generalError.observe(viewLifecycleOwner, ActionCallback(this, 3))
        analyticsTracker.observe(viewLifecycleOwner, EventDispatcher(this, 4))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_education, container, false)

        val composeView = view.findViewById<ComposeView>(R.id.educationComposeView)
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
        // Requested once per fragment instance, so recreating only the view does not refetch.
        viewModel.performTherapyPlanRequest()
    }

    /**
     * Hide and show transactions skip onCreate, so the plan is refetched whenever the fragment
     * becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            viewModel.performTherapyPlanRequest()
        }
    }
}
