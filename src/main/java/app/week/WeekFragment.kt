/*
 * Hosts the week screen, a Compose WeekScreen inside an inflated layout. The fragment refreshes
 * the therapy plan when it is created and again each time it becomes visible after being hidden.
 * Navigation and session view models are activity-scoped and shared with other screens, while the
 * therapy plan view model belongs to this fragment only.
 */
package app.week

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.dashboard.today.TherapyPlanViewModel
import app.dialog.CasparTheme
import app.zaltalia.ZaltaLiaViewModel
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.cyrinia.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WeekFragment : Fragment() {
    private val navigationViewModel: NavigationViewModel by activityViewModel()
    /**
     * Fragment-scoped, so it is recreated with this fragment. It is not handed to WeekScreen here.
     */
    private val weekViewModel: TherapyPlanViewModel by viewModel()
    private val sessionViewModel: ZaltaLiaViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weekViewModel.performTherapyPlanRequest()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentDummyTimeline =  inflater.inflate(R.layout.fragment_week, container, false)

        // The !! throws at view creation if fragment_week lacks weekComposeView.
        val composeView = fragmentDummyTimeline.findViewById<ComposeView>(R.id.weekComposeView)!!

        composeView.setContent {
            CasparTheme {
                WeekScreen(
                    navigationViewModel = navigationViewModel,
                    zaltaLiaViewModel = sessionViewModel)
            }
        }

        return fragmentDummyTimeline
    }

    /**
     * Show/hide transactions do not rerun onCreate, so this refetches the plan whenever the
     * fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(!hidden){
            weekViewModel.performTherapyPlanRequest()
        }
    }

}
